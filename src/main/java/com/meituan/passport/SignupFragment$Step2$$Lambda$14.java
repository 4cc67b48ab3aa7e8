package com.meituan.passport;

import rx.functions.Func1;

/**
 * Stateless Func1 that casts the remaining count to Long and returns
 * SignupFragment$Step2.isCountdownOver for it.
 */
final class SignupFragment$Step2$$Lambda$14 implements Func1 {
    private static final SignupFragment$Step2$$Lambda$14 instance = new SignupFragment$Step2$$Lambda$14();

    private SignupFragment$Step2$$Lambda$14() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object remaining) {
        return SignupFragment$Step2.isCountdownOver((Long)remaining);
    }
}
