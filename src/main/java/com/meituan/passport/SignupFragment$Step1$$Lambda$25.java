/*
 * Takes two Strings, fingerprint then uuid, and returns the step's requestSignupCode result for
 * the captured mobile TextView.
 */
package com.meituan.passport;

import android.widget.TextView;

import rx.functions.Func2;

final class SignupFragment$Step1$$Lambda$25 implements Func2 {
    private final SignupFragment$Step1 step;
    private final TextView mobile;

    private SignupFragment$Step1$$Lambda$25(SignupFragment$Step1 step, TextView mobile) {
        this.step = step;
        this.mobile = mobile;
    }

    private static Func2 createInstance(SignupFragment$Step1 step, TextView mobile) {
        return new SignupFragment$Step1$$Lambda$25(step, mobile);
    }

    public static Func2 lambdaFactory$(SignupFragment$Step1 step, TextView mobile) {
        return createInstance(step, mobile);
    }

    /**
     * The order is positional: the first argument becomes fingerprint and the second becomes uuid.
     * Sources combined in the other order would be passed to requestSignupCode swapped, with no
     * type error, since both are Strings.
     */
    public Object call(Object fingerprint, Object uuid) {
        return step.requestSignupCode(mobile, (String) fingerprint, (String) uuid);
    }
}
