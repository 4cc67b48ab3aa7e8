/*
 * Stateless Func2 that passes a View and a LoginInfo to LoginFragment.hideKeyboardForLogin and
 * returns its result. lambdaFactory$ reuses one instance.
 */
package com.meituan.passport;

import android.view.View;

import rx.functions.Func2;

final class LoginFragment$$Lambda$34 implements Func2 {
    private static final LoginFragment$$Lambda$34 instance = new LoginFragment$$Lambda$34();

    private LoginFragment$$Lambda$34() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj, Object obj2) {
        return LoginFragment.hideKeyboardForLogin((View) obj, (LoginFragment.LoginInfo) obj2);
    }
}
