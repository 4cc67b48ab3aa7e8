/*
 * Binds a LoginFragment and a UUIDHook into an RxJava Func1: each incoming value goes, uncast, to
 * the fragment's loadCaptcha along with the hook captured at creation.
 */
package com.meituan.passport;

import com.meituan.passport.plugins.UUIDHook;

import rx.functions.Func1;

final class LoginFragment$$Lambda$82 implements Func1 {
    private final LoginFragment arg$1;
    private final UUIDHook arg$2;

    /**
     * Unlike the stateless adapters, each lambdaFactory$ call builds a new instance that keeps
     * these two references for its whole life.
     */
    private LoginFragment$$Lambda$82(LoginFragment loginFragment, UUIDHook uuidHook) {
        this.arg$1 = loginFragment;
        this.arg$2 = uuidHook;
    }

    private static Func1 get$Lambda(LoginFragment loginFragment, UUIDHook uuidHook) {
        return new LoginFragment$$Lambda$82(loginFragment, uuidHook);
    }

    public static Func1 lambdaFactory$(LoginFragment loginFragment, UUIDHook uuidHook) {
        return new LoginFragment$$Lambda$82(loginFragment, uuidHook);
    }

    @Override // rx.functions.Func1
    public Object call(Object input) {
        // The input stays an Object, so any item type is accepted here.
        return this.arg$1.loadCaptcha(this.arg$2, input);
    }
}
