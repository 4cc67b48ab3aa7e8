package com.meituan.passport;

import rx.functions.Func1;

/**
 * Stateless Func1 that casts its argument to CharSequence and returns
 * SignupFragment$Step2.isCodeEntered for it.
 */
final class SignupFragment$Step2$$Lambda$20 implements Func1 {
    private static final SignupFragment$Step2$$Lambda$20 instance = new SignupFragment$Step2$$Lambda$20();

    private SignupFragment$Step2$$Lambda$20() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object input) {
        return SignupFragment$Step2.isCodeEntered((CharSequence)input);
    }
}
