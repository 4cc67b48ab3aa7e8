package com.meituan.passport;

import com.meituan.passport.exception.ApiException;

import rx.functions.Func1;

/**
 * Stateless Func1 that casts its argument to ApiException and returns
 * SignupFragment$Step2.blockResend for it. Any other type throws ClassCastException.
 */
final class SignupFragment$Step2$$Lambda$16 implements Func1 {
    private static final SignupFragment$Step2$$Lambda$16 instance = new SignupFragment$Step2$$Lambda$16();

    private SignupFragment$Step2$$Lambda$16() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object apiException) {
        return SignupFragment$Step2.blockResend((ApiException)apiException);
    }
}
