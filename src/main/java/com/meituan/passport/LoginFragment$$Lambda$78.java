/*
 * Wraps the fragment's showTipsDialog as an RxJava Action1, so a subscriber can forward each
 * emitted AlertDialogFragment to the fragment captured at creation.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.AlertDialogFragment;

import rx.functions.Action1;

final class LoginFragment$$Lambda$78 implements Action1 {
    private final LoginFragment arg$1;

    private LoginFragment$$Lambda$78(LoginFragment loginFragment) {
        this.arg$1 = loginFragment;
    }

    private static Action1 get$Lambda(LoginFragment loginFragment) {
        return new LoginFragment$$Lambda$78(loginFragment);
    }

    public static Action1 lambdaFactory$(LoginFragment loginFragment) {
        return new LoginFragment$$Lambda$78(loginFragment);
    }

    @Override // rx.functions.Action1
    public void call(Object input) {
        // Any other item type fails here with ClassCastException, so the upstream must emit
        // AlertDialogFragment instances only.
        this.arg$1.showTipsDialog((AlertDialogFragment) input);
    }
}
