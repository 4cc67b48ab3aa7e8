/*
 * Wraps SignupFragment$Step2.markResendDone as a stateless Func1 over rx Notification values. One
 * instance, built when the class loads, is shared by every caller.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class SignupStep2NotificationFunc3 implements Func1 {
    private static final SignupStep2NotificationFunc3 instance;

    static {
        instance = new SignupStep2NotificationFunc3();
    }

    private SignupStep2NotificationFunc3() {
    }

    public static Func1 lambdaFactory$() {
        return SignupStep2NotificationFunc3.instance;
    }

    @Override
    public Object call(final Object o) {
        // The Notification may carry a value, an error or completion, and it reaches
        // markResendDone as it is.
        return SignupFragment$Step2.markResendDone((Notification)o);
    }
}
