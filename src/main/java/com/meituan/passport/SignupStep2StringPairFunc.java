/*
 * Binds a SignupFragment$Step2 and a String into a Func2 that calls requestSignupCode with the
 * bound string plus the two emitted Strings. A new instance is built per factory call to hold that
 * string.
 */
package com.meituan.passport;

import rx.functions.Func2;

final class SignupStep2StringPairFunc implements Func2 {
    private final String value;
    private final SignupFragment$Step2 step;

    private SignupStep2StringPairFunc(final SignupFragment$Step2 step, final String value) {
        this.step = step;
        this.value = value;
    }

    private static Func2 get(final SignupFragment$Step2 step, final String value) {
        return new SignupStep2StringPairFunc(step, value);
    }

    public static Func2 lambdaFactory$(final SignupFragment$Step2 step, final String s) {
        return new SignupStep2StringPairFunc(step, s);
    }

    @Override
    public Object call(final Object o, final Object o2) {
        // The argument order is the bound value, then the first and second emissions. A non-String
        // argument throws ClassCastException.
        return this.step.requestSignupCode(this.value, (String)o, (String)o2);
    }
}
