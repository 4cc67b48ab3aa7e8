/*
 * Casts the error to ApiException and passes it to the static
 * SignupFragment$Step1.noBlockingErrorAfter, returning that method's result.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;

import rx.functions.Func1;

final class SignupFragment$Step1$$Lambda$16 implements Func1 {
    private static final SignupFragment$Step1$$Lambda$16 instance = new SignupFragment$Step1$$Lambda$16();

    private SignupFragment$Step1$$Lambda$16() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    /**
     * Any argument that is not an ApiException throws ClassCastException at the cast.
     */
    public Object call(Object e) {
        return SignupFragment$Step1.noBlockingErrorAfter((ApiException) e);
    }
}
