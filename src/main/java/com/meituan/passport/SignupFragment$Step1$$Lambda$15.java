/*
 * Casts the flag to Boolean and returns the result of SignupFragment$Step1.isNotPending for it.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class SignupFragment$Step1$$Lambda$15 implements Func1 {
    private static final SignupFragment$Step1$$Lambda$15 instance = new SignupFragment$Step1$$Lambda$15();

    private SignupFragment$Step1$$Lambda$15() {
    }

    /**
     * The function holds no state, so the single shared instance is returned.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object pending) {
        return SignupFragment$Step1.isNotPending((Boolean) pending);
    }
}
