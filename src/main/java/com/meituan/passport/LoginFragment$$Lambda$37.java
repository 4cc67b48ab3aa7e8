/*
 * Stateless Func1 that extracts a login value from a Pair through LoginFragment.loginInfoOf.
 * lambdaFactory$ always returns one shared instance.
 */
package com.meituan.passport;

import android.util.Pair;

import rx.functions.Func1;

final class LoginFragment$$Lambda$37 implements Func1 {
    private static final LoginFragment$$Lambda$37 instance = new LoginFragment$$Lambda$37();

    private LoginFragment$$Lambda$37() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return LoginFragment.loginInfoOf((Pair) obj);
    }
}
