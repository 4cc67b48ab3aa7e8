package com.meituan.passport;

import rx.functions.Func1;

/**
 * Stateless Func1 that casts its argument to Boolean and returns SignupFragment$Step2.isResendIdle
 * for it.
 */
final class SignupFragment$Step2$$Lambda$15 implements Func1 {
    private static final SignupFragment$Step2$$Lambda$15 instance = new SignupFragment$Step2$$Lambda$15();

    private SignupFragment$Step2$$Lambda$15() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object isErr) {
        return SignupFragment$Step2.isResendIdle((Boolean)isErr);
    }
}
