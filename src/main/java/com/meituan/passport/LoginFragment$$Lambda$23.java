/*
 * Stateless Func1 that passes a CharSequence to LoginFragment.canClearPassword and returns its
 * result. lambdaFactory$ always returns one shared instance.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class LoginFragment$$Lambda$23 implements Func1 {
    private static final LoginFragment$$Lambda$23 instance = new LoginFragment$$Lambda$23();

    private LoginFragment$$Lambda$23() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return LoginFragment.canClearPassword((CharSequence) obj);
    }
}
