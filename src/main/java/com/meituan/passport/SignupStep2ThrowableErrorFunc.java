/*
 * Binds a SignupFragment$Step2 and a String into a Func1 that hands each emitted Throwable to
 * resumeOnCaptchaError with the bound string. A new instance is built per factory call to hold
 * that string.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class SignupStep2ThrowableErrorFunc implements Func1 {
    private final String value;
    private final SignupFragment$Step2 step;

    private SignupStep2ThrowableErrorFunc(final SignupFragment$Step2 step, final String value) {
        this.step = step;
        this.value = value;
    }

    private static Func1 get(final SignupFragment$Step2 step, final String value) {
        return new SignupStep2ThrowableErrorFunc(step, value);
    }

    public static Func1 lambdaFactory$(final SignupFragment$Step2 step, final String s) {
        return new SignupStep2ThrowableErrorFunc(step, s);
    }

    @Override
    public Object call(final Object o) {
        // The bound value goes first and the Throwable second; a non-Throwable argument throws
        // ClassCastException before the call.
        return this.step.resumeOnCaptchaError(this.value, (Throwable)o);
    }
}
