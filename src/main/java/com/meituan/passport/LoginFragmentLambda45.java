/*
 * Stateless RxJava function that passes a LoginFragment.LoginInfo to
 * LoginFragment.loginLoadingStarted and returns that method's result. lambdaFactory$ always
 * returns the same shared instance.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class LoginFragmentLambda45 implements Func1 {

    private static final LoginFragmentLambda45 instance = new LoginFragmentLambda45();

    private LoginFragmentLambda45() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object arg) {
        return LoginFragment.loginLoadingStarted((LoginFragment.LoginInfo)arg);
    }
}
