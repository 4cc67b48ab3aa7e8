/*
 * Stateless Func1 that forwards each Notification to LoginFragment.isOAuthApiError and returns its
 * answer unchanged. lambdaFactory$ always returns the single instance built when the class loads.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class LoginFragment$$Lambda$11 implements Func1 {
    private static final LoginFragment$$Lambda$11 instance = new LoginFragment$$Lambda$11();

    private LoginFragment$$Lambda$11() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return LoginFragment.isOAuthApiError((Notification) obj);
    }
}
