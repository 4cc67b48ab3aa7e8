/*
 * Stateless RxJava function that maps an emitted Boolean through
 * LoginFragment.isLoginButtonEnabled. lambdaFactory$ returns one shared instance for all callers.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class LoginFragmentLambda48 implements Func1 {

    private static final LoginFragmentLambda48 instance = new LoginFragmentLambda48();

    private LoginFragmentLambda48() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object arg) {
        return LoginFragment.isLoginButtonEnabled((Boolean)arg);
    }
}
