/*
 * Wraps SignupFragment$Step2.markResendPending as a stateless Func1 with one shared instance.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class SignupStep2ObjectFunc implements Func1 {
    private static final SignupStep2ObjectFunc instance;

    static {
        instance = new SignupStep2ObjectFunc();
    }

    private SignupStep2ObjectFunc() {
    }

    public static Func1 lambdaFactory$() {
        return SignupStep2ObjectFunc.instance;
    }

    @Override
    public Object call(final Object o) {
        // The argument is passed on with no cast, so an emitted value of any type, or null, is
        // accepted here.
        return SignupFragment$Step2.markResendPending(o);
    }
}
