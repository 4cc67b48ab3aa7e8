/*
 * Wraps SignupFragment$Step2.isCheckSuccess as a stateless Func1 over rx Notification values. One
 * instance, built when the class loads, is shared by every caller.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class SignupStep2NotificationFunc implements Func1 {
    private static final SignupStep2NotificationFunc instance;

    static {
        instance = new SignupStep2NotificationFunc();
    }

    private SignupStep2NotificationFunc() {
    }

    public static Func1 lambdaFactory$() {
        return SignupStep2NotificationFunc.instance;
    }

    @Override
    public Object call(final Object o) {
        // The Notification may carry a value, an error or completion, and it reaches
        // isCheckSuccess as it is.
        return SignupFragment$Step2.isCheckSuccess((Notification)o);
    }
}
