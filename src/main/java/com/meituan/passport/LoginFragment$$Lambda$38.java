/*
 * Func1 bound to one LoginFragment that maps each LoginInfo to whatever that fragment's
 * materializedLogin returns.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class LoginFragment$$Lambda$38 implements Func1 {
    private final LoginFragment arg$1;

    private LoginFragment$$Lambda$38(LoginFragment loginFragment) {
        this.arg$1 = loginFragment;
    }

    private static Func1 get$Lambda(LoginFragment loginFragment) {
        return new LoginFragment$$Lambda$38(loginFragment);
    }

    public static Func1 lambdaFactory$(LoginFragment loginFragment) {
        return new LoginFragment$$Lambda$38(loginFragment);
    }

    @Override
    public Object call(Object obj) {
        // The fragment reference is held for the binding's lifetime, and each lambdaFactory$ call
        // creates a separate holder.
        return this.arg$1.materializedLogin((LoginFragment.LoginInfo) obj);
    }
}
