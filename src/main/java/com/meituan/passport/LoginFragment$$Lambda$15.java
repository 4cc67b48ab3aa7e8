/*
 * Action1 bound to one LoginFragment that opens the SMS mode screen when it receives a click
 * event.
 */
package com.meituan.passport;

import rx.android.view.OnClickEvent;
import rx.functions.Action1;

final class LoginFragment$$Lambda$15 implements Action1 {
    private final LoginFragment arg$1;

    private LoginFragment$$Lambda$15(LoginFragment loginFragment) {
        this.arg$1 = loginFragment;
    }

    private static Action1 get$Lambda(LoginFragment loginFragment) {
        return new LoginFragment$$Lambda$15(loginFragment);
    }

    public static Action1 lambdaFactory$(LoginFragment loginFragment) {
        return new LoginFragment$$Lambda$15(loginFragment);
    }

    @Override
    public void call(Object obj) {
        // The fragment reference is held for as long as the subscription keeps this action, and
        // each lambdaFactory$ call creates a fresh holder.
        this.arg$1.openSmsModeScreen((OnClickEvent) obj);
    }
}
