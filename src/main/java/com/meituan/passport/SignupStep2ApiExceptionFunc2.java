/*
 * Wraps SignupFragment$Step2.isResendBlockingError as an RxJava Func1. The class holds no state,
 * so one instance is built when the class loads and is shared by every caller.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;

import rx.functions.Func1;

final class SignupStep2ApiExceptionFunc2 implements Func1 {
    private static final SignupStep2ApiExceptionFunc2 instance;

    static {
        instance = new SignupStep2ApiExceptionFunc2();
    }

    private SignupStep2ApiExceptionFunc2() {
    }

    public static Func1 lambdaFactory$() {
        return SignupStep2ApiExceptionFunc2.instance;
    }

    @Override
    public Object call(final Object o) {
        // A non-null argument that is not an ApiException fails this cast with ClassCastException
        // before isResendBlockingError runs.
        return SignupFragment$Step2.isResendBlockingError((ApiException)o);
    }
}
