/*
 * Stateless RxJava function that maps an ApiException to the result of
 * LoginFragment.unlistedErrorDialog. lambdaFactory$ returns the one shared instance, and a
 * non-ApiException fails the cast.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;

import rx.functions.Func1;

final class LoginFragmentLambda76 implements Func1 {

    private static final LoginFragmentLambda76 instance = new LoginFragmentLambda76();

    private LoginFragmentLambda76() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object arg) {
        return LoginFragment.unlistedErrorDialog((ApiException)arg);
    }
}
