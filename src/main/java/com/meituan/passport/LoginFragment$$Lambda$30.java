/*
 * Stateless Func2 that pairs a View with a LoginInfo and returns the result of
 * LoginFragment.loginInfoForTips. lambdaFactory$ always hands back one shared instance.
 */
package com.meituan.passport;

import android.view.View;

import rx.functions.Func2;

final class LoginFragment$$Lambda$30 implements Func2 {
    private static final LoginFragment$$Lambda$30 instance = new LoginFragment$$Lambda$30();

    private LoginFragment$$Lambda$30() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj, Object obj2) {
        return LoginFragment.loginInfoForTips((View) obj, (LoginFragment.LoginInfo) obj2);
    }
}
