package com.meituan.passport;

import rx.functions.Func3;

/**
 * Func3 that casts three values to Boolean and passes them to SignupFragment$Step2.canResend in
 * the order valid, notCounting, isError.
 */
final class SignupFragment$Step2$$Lambda$17 implements Func3 {
    private static final SignupFragment$Step2$$Lambda$17 instance = new SignupFragment$Step2$$Lambda$17();

    private SignupFragment$Step2$$Lambda$17() {
    }

    public static Func3 lambdaFactory$() {
        return instance;
    }

    public Object call(Object valid, Object notCounting, Object isError) {
        return SignupFragment$Step2.canResend((Boolean)valid,(Boolean)notCounting,(Boolean)isError);
    }
}
