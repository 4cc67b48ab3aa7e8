/*
 * Joins two String emissions with two bound strings by calling requestSignupCodeWithCaptcha on the
 * bound SignupFragment$Step2, as an RxJava Func2. Each factory call builds a new instance, because
 * the captured strings differ from use to use.
 */
package com.meituan.passport;

import rx.functions.Func2;

final class SignupStep2ResultPairFunc2 implements Func2 {
    private final String first;
    private final String second;
    private final SignupFragment$Step2 step;

    private SignupStep2ResultPairFunc2(final SignupFragment$Step2 step, final String first, final String second) {
        this.step = step;
        this.first = first;
        this.second = second;
    }

    private static Func2 get(final SignupFragment$Step2 step, final String s, final String s2) {
        return new SignupStep2ResultPairFunc2(step, s, s2);
    }

    public static Func2 lambdaFactory$(final SignupFragment$Step2 step, final String s, final String s2) {
        return new SignupStep2ResultPairFunc2(step, s, s2);
    }

    @Override
    public Object call(final Object o, final Object o2) {
        // The bound first and second go before the two emitted values, in that order. A non-String
        // argument throws ClassCastException.
        return this.step.requestSignupCodeWithCaptcha(this.first, this.second, (String)o, (String)o2);
    }
}
