/*
 * Stateless Func1 that returns the Throwable held by a Notification. Non-error notifications carry
 * none, so getThrowable returns null for those.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class LoginFragment$$Lambda$14 implements Func1 {
    private static final LoginFragment$$Lambda$14 instance = new LoginFragment$$Lambda$14();

    private LoginFragment$$Lambda$14() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ((Notification) obj).getThrowable();
    }
}
