/*
 * Stateless Func1 that forwards each RxJava Notification to LoginFragment.oauthLoadingStopped and
 * returns its result. Because nothing is captured, lambdaFactory$ hands out one shared instance.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class LoginFragment$$Lambda$10 implements Func1 {
    private static final LoginFragment$$Lambda$10 instance = new LoginFragment$$Lambda$10();

    private LoginFragment$$Lambda$10() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return LoginFragment.oauthLoadingStopped((Notification) obj);
    }
}
