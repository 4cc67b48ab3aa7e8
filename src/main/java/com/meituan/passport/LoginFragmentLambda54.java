/*
 * Stateless RxJava function that returns LoginFragment.isLoginOtherError for each rx Notification
 * it receives. lambdaFactory$ always hands out the same static instance.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class LoginFragmentLambda54 implements Func1 {

    private static final LoginFragmentLambda54 instance = new LoginFragmentLambda54();

    private LoginFragmentLambda54() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object arg) {
        return LoginFragment.isLoginOtherError((Notification)arg);
    }
}
