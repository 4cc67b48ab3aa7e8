/*
 * Stateless Func1 that passes each item, of any type, to the static
 * LoginFragment.captchaLoadingStarted and returns its result.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class LoginFragment$$Lambda$86 implements Func1 {
    private static final LoginFragment$$Lambda$86 instance = new LoginFragment$$Lambda$86();

    private LoginFragment$$Lambda$86() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object input) {
        // No cast is applied, so any value is accepted.
        return LoginFragment.captchaLoadingStarted(input);
    }
}
