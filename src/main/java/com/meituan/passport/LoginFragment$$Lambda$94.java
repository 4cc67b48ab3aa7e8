/*
 * Binds a LoginFragment and a LoginInfo into a Func2 that calls requestLogin with that LoginInfo
 * and two incoming strings, returning its result.
 */
package com.meituan.passport;

import rx.functions.Func2;

final class LoginFragment$$Lambda$94 implements Func2 {
    private final LoginFragment arg$1;
    private final LoginFragment.LoginInfo arg$2;

    private LoginFragment$$Lambda$94(LoginFragment loginFragment, LoginFragment.LoginInfo loginInfo) {
        this.arg$1 = loginFragment;
        this.arg$2 = loginInfo;
    }

    private static Func2 get$Lambda(LoginFragment loginFragment, LoginFragment.LoginInfo loginInfo) {
        return new LoginFragment$$Lambda$94(loginFragment, loginInfo);
    }

    /**
     * Its (String, String) shape matches the Func2 that ObservableUtils.additionalParams expects,
     * where the first string comes from the fingerprint observable and the second from the UUID
     * observable.
     */
    public static Func2 lambdaFactory$(LoginFragment loginFragment, LoginFragment.LoginInfo loginInfo) {
        return new LoginFragment$$Lambda$94(loginFragment, loginInfo);
    }

    @Override // rx.functions.Func2
    public Object call(Object first, Object second) {
        // Both strings are cast in the order received; swapping the sources would swap their
        // meaning.
        return this.arg$1.requestLogin(this.arg$2, (String) first, (String) second);
    }
}
