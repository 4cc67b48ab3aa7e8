/*
 * Holds the mobile TextView and hands it, together with each ApiException, to
 * SignupFragment$Step1.alreadyRegisteredAlert, returning that method's result.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.passport.exception.ApiException;

import rx.functions.Func1;

final class SignupFragment$Step1$$Lambda$19 implements Func1 {
    private final TextView mobile;

    private SignupFragment$Step1$$Lambda$19(TextView mobile) {
        this.mobile = mobile;
    }

    private static Func1 createInstance(TextView mobile) {
        return new SignupFragment$Step1$$Lambda$19(mobile);
    }

    /**
     * A new instance is built on each factory call, because the text view is captured state rather
     * than shared.
     */
    public static Func1 lambdaFactory$(TextView mobile) {
        return createInstance(mobile);
    }

    public Object call(Object e) {
        return SignupFragment$Step1.alreadyRegisteredAlert(mobile, (ApiException) e);
    }
}
