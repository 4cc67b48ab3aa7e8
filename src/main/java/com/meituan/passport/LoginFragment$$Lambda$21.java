/*
 * Stateless Func1 that passes a CharSequence to LoginFragment.canClearUsername and returns its
 * result. A single shared instance is returned by lambdaFactory$.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class LoginFragment$$Lambda$21 implements Func1 {
    private static final LoginFragment$$Lambda$21 instance = new LoginFragment$$Lambda$21();

    private LoginFragment$$Lambda$21() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return LoginFragment.canClearUsername((CharSequence) obj);
    }
}
