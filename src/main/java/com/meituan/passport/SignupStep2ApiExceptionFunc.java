/*
 * Wraps SignupFragment$Step2.apiErrorTips as an RxJava Func1. The class holds no state, so one
 * instance is built when the class loads and is shared by every caller.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;

import rx.functions.Func1;

final class SignupStep2ApiExceptionFunc implements Func1 {
    private static final SignupStep2ApiExceptionFunc instance;

    static {
        instance = new SignupStep2ApiExceptionFunc();
    }

    private SignupStep2ApiExceptionFunc() {
    }

    public static Func1 lambdaFactory$() {
        return SignupStep2ApiExceptionFunc.instance;
    }

    @Override
    public Object call(final Object o) {
        // A non-null argument that is not an ApiException fails this cast with ClassCastException
        // before apiErrorTips runs.
        return SignupFragment$Step2.apiErrorTips((ApiException)o);
    }
}
