/*
 * Stateless RxJava function that passes an ApiException to LoginFragment.isCaptchaWrong and
 * returns the result. lambdaFactory$ returns one shared instance, and an argument of another type
 * fails the cast.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;

import rx.functions.Func1;

final class LoginFragmentLambda56 implements Func1 {

    private static final LoginFragmentLambda56 instance = new LoginFragmentLambda56();

    private LoginFragmentLambda56() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object arg) {
        return LoginFragment.isCaptchaWrong((ApiException)arg);
    }
}
