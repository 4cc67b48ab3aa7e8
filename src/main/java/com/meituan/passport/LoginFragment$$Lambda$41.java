/*
 * Action1 bound to one LoginFragment that hands every Notification it receives to that fragment's
 * finishLogin.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Action1;

final class LoginFragment$$Lambda$41 implements Action1 {
    private final LoginFragment arg$1;

    private LoginFragment$$Lambda$41(LoginFragment loginFragment) {
        this.arg$1 = loginFragment;
    }

    private static Action1 get$Lambda(LoginFragment loginFragment) {
        return new LoginFragment$$Lambda$41(loginFragment);
    }

    public static Action1 lambdaFactory$(LoginFragment loginFragment) {
        return new LoginFragment$$Lambda$41(loginFragment);
    }

    @Override
    public void call(Object obj) {
        // Each lambdaFactory$ call makes a new holder, and the fragment stays referenced for as
        // long as the subscription keeps this action.
        this.arg$1.finishLogin((Notification) obj);
    }
}
