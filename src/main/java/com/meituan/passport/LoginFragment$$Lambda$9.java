/*
 * Stateless Func1 that passes each RxJava Notification to the static
 * LoginFragment.isOAuthErrorOrCompleted and returns its result.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class LoginFragment$$Lambda$9 implements Func1 {
    private static final LoginFragment$$Lambda$9 instance = new LoginFragment$$Lambda$9();

    private LoginFragment$$Lambda$9() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object input) {
        // The input must be a Notification, so the stream must be materialized before this stage.
        return LoginFragment.isOAuthErrorOrCompleted((Notification) input);
    }
}
