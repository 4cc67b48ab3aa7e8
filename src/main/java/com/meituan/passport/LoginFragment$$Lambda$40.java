/*
 * Stateless Func1 that yields a boxed true only for onNext notifications and false for errors and
 * completions. lambdaFactory$ reuses a single instance.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class LoginFragment$$Lambda$40 implements Func1 {
    private static final LoginFragment$$Lambda$40 instance = new LoginFragment$$Lambda$40();

    private LoginFragment$$Lambda$40() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return Boolean.valueOf(((Notification) obj).isOnNext());
    }
}
