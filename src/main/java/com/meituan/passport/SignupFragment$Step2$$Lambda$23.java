package com.meituan.passport;

import rx.functions.Func1;

/**
 * Stateless Func1 that passes any object unchanged to SignupFragment$Step2.markCheckPending and
 * returns the result.
 */
final class SignupFragment$Step2$$Lambda$23 implements Func1 {
    private static final SignupFragment$Step2$$Lambda$23 instance = new SignupFragment$Step2$$Lambda$23();

    private SignupFragment$Step2$$Lambda$23() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object o) {
        return SignupFragment$Step2.markCheckPending(o);
    }
}
