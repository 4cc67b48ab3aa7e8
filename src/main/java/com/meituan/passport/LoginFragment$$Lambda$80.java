/*
 * Stateless Func2 that passes an ApiException and a Boolean to the static
 * LoginFragment.captchaRefreshOnError and returns its result.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;

import rx.functions.Func2;

final class LoginFragment$$Lambda$80 implements Func2 {
    private static final LoginFragment$$Lambda$80 instance = new LoginFragment$$Lambda$80();

    private LoginFragment$$Lambda$80() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func2
    public Object call(Object first, Object second) {
        // Order matters: the first value must be the ApiException and the second the Boolean, or a
        // cast fails.
        return LoginFragment.captchaRefreshOnError((ApiException) first, (Boolean) second);
    }
}
