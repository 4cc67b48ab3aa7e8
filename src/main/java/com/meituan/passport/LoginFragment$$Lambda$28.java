/*
 * Stateless Func1 that turns a Boolean into the result of LoginFragment.captchaZoneVisibility. One
 * cached instance serves every caller.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class LoginFragment$$Lambda$28 implements Func1 {
    private static final LoginFragment$$Lambda$28 instance = new LoginFragment$$Lambda$28();

    private LoginFragment$$Lambda$28() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return LoginFragment.captchaZoneVisibility((Boolean) obj);
    }
}
