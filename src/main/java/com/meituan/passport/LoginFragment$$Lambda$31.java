/*
 * Func2 tied to one LoginFragment that combines a LoginInfo with a Boolean flag through that
 * fragment's loginInfoErrorTips.
 */
package com.meituan.passport;

import rx.functions.Func2;

final class LoginFragment$$Lambda$31 implements Func2 {
    private final LoginFragment arg$1;

    private LoginFragment$$Lambda$31(LoginFragment loginFragment) {
        this.arg$1 = loginFragment;
    }

    private static Func2 get$Lambda(LoginFragment loginFragment) {
        return new LoginFragment$$Lambda$31(loginFragment);
    }

    public static Func2 lambdaFactory$(LoginFragment loginFragment) {
        return new LoginFragment$$Lambda$31(loginFragment);
    }

    @Override
    public Object call(Object obj, Object obj2) {
        // The order is fixed: the first argument must be the LoginInfo and the second the Boolean,
        // or the casts throw ClassCastException.
        return this.arg$1.loginInfoErrorTips((LoginFragment.LoginInfo) obj, (Boolean) obj2);
    }
}
