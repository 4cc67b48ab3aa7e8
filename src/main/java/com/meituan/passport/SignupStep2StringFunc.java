/*
 * Binds a SignupFragment$Step2 and a String into a Func1 that calls resendCodeWithCaptcha with the
 * bound string and each emitted String. A new instance is built per factory call to hold that
 * string.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class SignupStep2StringFunc implements Func1 {
    private final String value;
    private final SignupFragment$Step2 step;

    private SignupStep2StringFunc(final SignupFragment$Step2 step, final String value) {
        this.step = step;
        this.value = value;
    }

    private static Func1 get(final SignupFragment$Step2 step, final String value) {
        return new SignupStep2StringFunc(step, value);
    }

    public static Func1 lambdaFactory$(final SignupFragment$Step2 step, final String s) {
        return new SignupStep2StringFunc(step, s);
    }

    @Override
    public Object call(final Object o) {
        // The bound value is the first argument and the emitted string the second; a non-String
        // emission throws ClassCastException.
        return this.step.resendCodeWithCaptcha(this.value, (String)o);
    }
}
