/*
 * Binds a SignupFragment$Step2 into a Func1 that passes each emitted Throwable to its
 * nonApiErrorTips method. A new instance is built per factory call, because the step differs from
 * use to use.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class SignupStep2ThrowableFunc implements Func1 {
    private final SignupFragment$Step2 step;

    private SignupStep2ThrowableFunc(final SignupFragment$Step2 step) {
        this.step = step;
    }

    private static Func1 get(final SignupFragment$Step2 step) {
        return new SignupStep2ThrowableFunc(step);
    }

    public static Func1 lambdaFactory$(final SignupFragment$Step2 step) {
        return new SignupStep2ThrowableFunc(step);
    }

    @Override
    public Object call(final Object o) {
        // A non-null argument that is not a Throwable fails this cast with ClassCastException.
        return this.step.nonApiErrorTips((Throwable)o);
    }
}
