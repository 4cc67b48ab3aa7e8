/*
 * Func1 bound to one LoginFragment that checks a Pair through the fragment's isLoginInfoComplete
 * and returns the verdict.
 */
package com.meituan.passport;

import android.util.Pair;

import rx.functions.Func1;

final class LoginFragment$$Lambda$36 implements Func1 {
    private final LoginFragment arg$1;

    private LoginFragment$$Lambda$36(LoginFragment loginFragment) {
        this.arg$1 = loginFragment;
    }

    private static Func1 get$Lambda(LoginFragment loginFragment) {
        return new LoginFragment$$Lambda$36(loginFragment);
    }

    public static Func1 lambdaFactory$(LoginFragment loginFragment) {
        return new LoginFragment$$Lambda$36(loginFragment);
    }

    @Override
    public Object call(Object obj) {
        // The Pair is cast without generics, so its element types are checked only by
        // isLoginInfoComplete itself. A new binding is created per lambdaFactory$ call.
        return this.arg$1.isLoginInfoComplete((Pair) obj);
    }
}
