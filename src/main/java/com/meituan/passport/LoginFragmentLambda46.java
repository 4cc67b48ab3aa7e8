/*
 * Stateless RxJava function that hands an rx Notification to LoginFragment.isLoginErrorOrCompleted
 * and returns its answer. Every lambdaFactory$ call yields the one shared instance, because there
 * is no captured state.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class LoginFragmentLambda46 implements Func1 {

    private static final LoginFragmentLambda46 instance = new LoginFragmentLambda46();

    private LoginFragmentLambda46() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object arg) {
        return LoginFragment.isLoginErrorOrCompleted((Notification)arg);
    }
}
