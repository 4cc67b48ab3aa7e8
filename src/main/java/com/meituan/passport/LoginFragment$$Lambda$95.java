/*
 * Func1 that calls the fragment's resumeOnUserLock with the LoginInfo captured at creation and
 * each Throwable it receives, returning that method's result.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class LoginFragment$$Lambda$95 implements Func1 {
    private final LoginFragment arg$1;
    private final LoginFragment.LoginInfo arg$2;

    private LoginFragment$$Lambda$95(LoginFragment loginFragment, LoginFragment.LoginInfo loginInfo) {
        this.arg$1 = loginFragment;
        this.arg$2 = loginInfo;
    }

    private static Func1 get$Lambda(LoginFragment loginFragment, LoginFragment.LoginInfo loginInfo) {
        return new LoginFragment$$Lambda$95(loginFragment, loginInfo);
    }

    /**
     * Each call builds a new instance that keeps the given fragment and LoginInfo for every later
     * error.
     */
    public static Func1 lambdaFactory$(LoginFragment loginFragment, LoginFragment.LoginInfo loginInfo) {
        return new LoginFragment$$Lambda$95(loginFragment, loginInfo);
    }

    @Override // rx.functions.Func1
    public Object call(Object input) {
        // The cast limits the input to Throwable values.
        return this.arg$1.resumeOnUserLock(this.arg$2, (Throwable) input);
    }
}
