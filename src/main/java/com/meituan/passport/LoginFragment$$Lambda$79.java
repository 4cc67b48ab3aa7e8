/*
 * Stateless Func1 that passes each ApiException to the static LoginFragment.requireCaptcha and
 * returns its result unchanged.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;

import rx.functions.Func1;

final class LoginFragment$$Lambda$79 implements Func1 {
    /**
     * Holds no state, so lambdaFactory$ hands out this one object to every caller.
     */
    private static final LoginFragment$$Lambda$79 instance = new LoginFragment$$Lambda$79();

    private LoginFragment$$Lambda$79() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object input) {
        return LoginFragment.requireCaptcha((ApiException) input);
    }
}
