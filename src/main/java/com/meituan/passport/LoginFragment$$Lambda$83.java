/*
 * Stateless Func1 that turns an RxJava Notification into Boolean TRUE for an onNext notification
 * and FALSE for onError or onCompleted.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class LoginFragment$$Lambda$83 implements Func1 {
    private static final LoginFragment$$Lambda$83 instance = new LoginFragment$$Lambda$83();

    private LoginFragment$$Lambda$83() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object input) {
        // Boxed with Boolean.valueOf, so the shared TRUE and FALSE objects are returned.
        return Boolean.valueOf(((Notification) input).isOnNext());
    }
}
