/*
 * Casts the argument to Result and returns what its success method reports.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.Result;

import rx.functions.Func1;

final class SignupFragment$Step1$$Lambda$27 implements Func1 {
    private static final SignupFragment$Step1$$Lambda$27 instance = new SignupFragment$Step1$$Lambda$27();

    private SignupFragment$Step1$$Lambda$27() {
    }

    /**
     * The function holds no state, so the same instance is handed out on every call.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object result) {
        return ((Result) result).success();
    }
}
