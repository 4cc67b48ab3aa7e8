/*
 * Stateless Func1 that maps a click event through LoginFragment.clickedView and returns its
 * result. lambdaFactory$ returns a single shared instance.
 */
package com.meituan.passport;

import rx.android.view.OnClickEvent;
import rx.functions.Func1;

final class LoginFragment$$Lambda$27 implements Func1 {
    private static final LoginFragment$$Lambda$27 instance = new LoginFragment$$Lambda$27();

    private LoginFragment$$Lambda$27() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return LoginFragment.clickedView((OnClickEvent) obj);
    }
}
