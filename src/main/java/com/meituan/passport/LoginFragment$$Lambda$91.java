/*
 * Stateless Func1 that passes each emitted Boolean to the static
 * LoginFragment.captchaImageVisibility and returns its result.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class LoginFragment$$Lambda$91 implements Func1 {
    private static final LoginFragment$$Lambda$91 instance = new LoginFragment$$Lambda$91();

    private LoginFragment$$Lambda$91() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object input) {
        // A non-Boolean item fails the cast.
        return LoginFragment.captchaImageVisibility((Boolean) input);
    }
}
