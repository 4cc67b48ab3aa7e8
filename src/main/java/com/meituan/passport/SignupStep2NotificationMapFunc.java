/*
 * Pulls the Throwable out of an rx Notification, as a stateless Func1 with one shared instance.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class SignupStep2NotificationMapFunc implements Func1 {
    private static final SignupStep2NotificationMapFunc instance;

    static {
        instance = new SignupStep2NotificationMapFunc();
    }

    private SignupStep2NotificationMapFunc() {
    }

    public static Func1 lambdaFactory$() {
        return SignupStep2NotificationMapFunc.instance;
    }

    @Override
    public Object call(final Object o) {
        // For onNext and onCompleted notifications getThrowable returns null, so operators further
        // down can receive null here.
        return ((Notification)o).getThrowable();
    }
}
