/*
 * Stateless RxJava function that passes an ApiException to LoginFragment.isCaptchaNeeded and
 * returns its answer. lambdaFactory$ always returns the one shared instance.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;

import rx.functions.Func1;

final class LoginFragmentLambda62 implements Func1 {

    private static final LoginFragmentLambda62 instance = new LoginFragmentLambda62();

    private LoginFragmentLambda62() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object arg) {
        return LoginFragment.isCaptchaNeeded((ApiException)arg);
    }
}
