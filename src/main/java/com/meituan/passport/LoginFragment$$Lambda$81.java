/*
 * Stateless Func1 that passes each emitted Boolean to the static
 * LoginFragment.shouldRefreshCaptcha and returns its result.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class LoginFragment$$Lambda$81 implements Func1 {
    private static final LoginFragment$$Lambda$81 instance = new LoginFragment$$Lambda$81();

    private LoginFragment$$Lambda$81() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object input) {
        // A null item is passed through as null.
        return LoginFragment.shouldRefreshCaptcha((Boolean) input);
    }
}
