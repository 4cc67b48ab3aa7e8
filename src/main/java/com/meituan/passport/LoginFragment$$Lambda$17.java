/*
 * Stateless Func1 that maps a text-change event through LoginFragment.typedUsername and returns
 * whatever that method produces. lambdaFactory$ always returns one shared instance.
 */
package com.meituan.passport;

import rx.android.widget.OnTextChangeEvent;
import rx.functions.Func1;

final class LoginFragment$$Lambda$17 implements Func1 {
    private static final LoginFragment$$Lambda$17 instance = new LoginFragment$$Lambda$17();

    private LoginFragment$$Lambda$17() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return LoginFragment.typedUsername((OnTextChangeEvent) obj);
    }
}
