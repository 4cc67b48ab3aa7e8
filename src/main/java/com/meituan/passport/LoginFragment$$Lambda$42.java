/*
 * Stateless Func1 that yields a boxed true only for onError notifications and false for onNext and
 * onCompleted. One shared instance is returned.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class LoginFragment$$Lambda$42 implements Func1 {
    private static final LoginFragment$$Lambda$42 instance = new LoginFragment$$Lambda$42();

    private LoginFragment$$Lambda$42() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return Boolean.valueOf(((Notification) obj).isOnError());
    }
}
