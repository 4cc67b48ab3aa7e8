/*
 * Stateless Func1 that maps a text-change event through LoginFragment.typedPassword and returns
 * its result. It captures nothing, so a single shared instance serves every caller.
 */
package com.meituan.passport;

import rx.android.widget.OnTextChangeEvent;
import rx.functions.Func1;

final class LoginFragment$$Lambda$18 implements Func1 {
    private static final LoginFragment$$Lambda$18 instance = new LoginFragment$$Lambda$18();

    private LoginFragment$$Lambda$18() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return LoginFragment.typedPassword((OnTextChangeEvent) obj);
    }
}
