/*
 * Maps a Result to what its success() method returns, as a stateless Func1 with one shared
 * instance.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.Result;

import rx.functions.Func1;

final class SignupStep2ResultSuccessFunc implements Func1 {
    private static final SignupStep2ResultSuccessFunc instance;

    static {
        instance = new SignupStep2ResultSuccessFunc();
    }

    private SignupStep2ResultSuccessFunc() {
    }

    public static Func1 lambdaFactory$() {
        return SignupStep2ResultSuccessFunc.instance;
    }

    @Override
    public Object call(final Object o) {
        // A null argument throws NullPointerException here, because success() is called on it
        // directly.
        return ((Result)o).success();
    }
}
