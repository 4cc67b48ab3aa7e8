/*
 * Stateless RxJava function that maps an ApiException to the result of
 * LoginFragment.oauthApiErrorDialog. lambdaFactory$ returns the one shared instance, and a
 * non-ApiException fails the cast.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;

import rx.functions.Func1;

final class LoginFragmentLambda70 implements Func1 {

    private static final LoginFragmentLambda70 instance = new LoginFragmentLambda70();

    private LoginFragmentLambda70() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object arg) {
        return LoginFragment.oauthApiErrorDialog((ApiException)arg);
    }
}
