/*
 * Stateless RxJava function that extracts the Throwable from an rx Notification, in the same way
 * as LoginFragmentLambda53. The result is null for non-error notifications. lambdaFactory$ returns
 * one shared instance.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class LoginFragmentLambda55 implements Func1 {

    private static final LoginFragmentLambda55 instance = new LoginFragmentLambda55();

    private LoginFragmentLambda55() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object arg) {
        return ((Notification)arg).getThrowable();
    }
}
