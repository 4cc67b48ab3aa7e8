/*
 * Casts the error to ApiException and passes it to the static
 * SignupFragment$Step1.isBlockingError, returning that method's result as this Func1's value.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;

import rx.functions.Func1;

final class SignupFragment$Step1$$Lambda$12 implements Func1 {
    private static final SignupFragment$Step1$$Lambda$12 instance = new SignupFragment$Step1$$Lambda$12();

    private SignupFragment$Step1$$Lambda$12() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    /**
     * Any other argument type fails the cast with ClassCastException before the static method
     * runs.
     */
    public Object call(Object e) {
        return SignupFragment$Step1.isBlockingError((ApiException) e);
    }
}
