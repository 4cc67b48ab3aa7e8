/*
 * Stateless Func1 that pulls the carried value out of an RxJava Notification.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class LoginFragment$$Lambda$84 implements Func1 {
    private static final LoginFragment$$Lambda$84 instance = new LoginFragment$$Lambda$84();

    private LoginFragment$$Lambda$84() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object input) {
        // For onError and onCompleted notifications there is no value, so this yields null; filter
        // on isOnNext first if that matters.
        return ((Notification) input).getValue();
    }
}
