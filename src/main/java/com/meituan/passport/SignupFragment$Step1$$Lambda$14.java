/*
 * Casts the input text to CharSequence and returns the result of
 * SignupFragment$Step1.isValidMobile for it.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class SignupFragment$Step1$$Lambda$14 implements Func1 {
    private static final SignupFragment$Step1$$Lambda$14 instance = new SignupFragment$Step1$$Lambda$14();

    private SignupFragment$Step1$$Lambda$14() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object input) {
        return SignupFragment$Step1.isValidMobile((CharSequence) input);
    }
}
