/*
 * Action1 bound to one LoginFragment that passes each String it receives to that fragment's
 * toastTips.
 */
package com.meituan.passport;

import rx.functions.Action1;

final class LoginFragment$$Lambda$33 implements Action1 {
    private final LoginFragment arg$1;

    private LoginFragment$$Lambda$33(LoginFragment loginFragment) {
        this.arg$1 = loginFragment;
    }

    private static Action1 get$Lambda(LoginFragment loginFragment) {
        return new LoginFragment$$Lambda$33(loginFragment);
    }

    public static Action1 lambdaFactory$(LoginFragment loginFragment) {
        return new LoginFragment$$Lambda$33(loginFragment);
    }

    @Override
    public void call(Object obj) {
        // A new holder is built per lambdaFactory$ call. The fragment stays referenced for as long
        // as a subscription keeps this action.
        this.arg$1.toastTips((String) obj);
    }
}
