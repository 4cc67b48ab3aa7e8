/*
 * Adapts the fragment's otherErrorDialog to RxJava's Func1, so an error-handling stage can hand
 * each Throwable to the captured fragment and return that method's result.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class LoginFragment$$Lambda$77 implements Func1 {
    private final LoginFragment arg$1;

    private LoginFragment$$Lambda$77(LoginFragment loginFragment) {
        this.arg$1 = loginFragment;
    }

    private static Func1 get$Lambda(LoginFragment loginFragment) {
        return new LoginFragment$$Lambda$77(loginFragment);
    }

    public static Func1 lambdaFactory$(LoginFragment loginFragment) {
        return new LoginFragment$$Lambda$77(loginFragment);
    }

    @Override // rx.functions.Func1
    public Object call(Object input) {
        // The cast means only Throwable values may reach this function.
        return this.arg$1.otherErrorDialog((Throwable) input);
    }
}
