/*
 * Stateless Func1 that hands each String to LoginFragment.hasTips and returns its answer. A single
 * instance is reused for every call.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class LoginFragment$$Lambda$32 implements Func1 {
    private static final LoginFragment$$Lambda$32 instance = new LoginFragment$$Lambda$32();

    private LoginFragment$$Lambda$32() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return LoginFragment.hasTips((String) obj);
    }
}
