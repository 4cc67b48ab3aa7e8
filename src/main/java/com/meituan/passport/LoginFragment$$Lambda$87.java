/*
 * Stateless Func1 that passes each RxJava Notification to the static
 * LoginFragment.captchaLoadingStopped and returns its result.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class LoginFragment$$Lambda$87 implements Func1 {
    private static final LoginFragment$$Lambda$87 instance = new LoginFragment$$Lambda$87();

    private LoginFragment$$Lambda$87() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object input) {
        // The input must be a Notification, so the stream must be materialized before this stage.
        return LoginFragment.captchaLoadingStopped((Notification) input);
    }
}
