package com.meituan.passport;

import android.view.View;

import rx.functions.Action1;

/**
 * Action1 bound to a single View that enables or disables that view to match each incoming
 * Boolean.
 */
final class LoginFragment$$Lambda$24 implements Action1 {
    private final View arg$1;

    private LoginFragment$$Lambda$24(View view) {
        this.arg$1 = view;
    }

    private static Action1 get$Lambda(View view) {
        return new LoginFragment$$Lambda$24(view);
    }

    public static Action1 lambdaFactory$(View view) {
        return new LoginFragment$$Lambda$24(view);
    }

    @Override
    public void call(Object obj) {
        // Unboxing happens first, so a null element raises NullPointerException and the view keeps
        // its previous state.
        this.arg$1.setEnabled(((Boolean) obj).booleanValue());
    }
}
