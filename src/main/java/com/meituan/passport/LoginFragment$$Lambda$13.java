/*
 * Stateless Func1 that forwards each Notification to LoginFragment.isOAuthOtherError and returns
 * its result. Every lambdaFactory$ call returns the same shared instance.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class LoginFragment$$Lambda$13 implements Func1 {
    private static final LoginFragment$$Lambda$13 instance = new LoginFragment$$Lambda$13();

    private LoginFragment$$Lambda$13() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return LoginFragment.isOAuthOtherError((Notification) obj);
    }
}
