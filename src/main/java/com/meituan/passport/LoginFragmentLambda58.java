/*
 * Stateless RxJava function that returns LoginFragment.isMobileNotRegistered for each
 * ApiException. lambdaFactory$ returns the single static instance, and an argument that is not an
 * ApiException fails the cast.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;

import rx.functions.Func1;

final class LoginFragmentLambda58 implements Func1 {

    private static final LoginFragmentLambda58 instance = new LoginFragmentLambda58();

    private LoginFragmentLambda58() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object arg) {
        return LoginFragment.isMobileNotRegistered((ApiException)arg);
    }
}
