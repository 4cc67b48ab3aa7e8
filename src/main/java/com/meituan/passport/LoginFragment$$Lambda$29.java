/*
 * Action1 bound to one View that applies each incoming Integer as that view's visibility.
 */
package com.meituan.passport;

import android.view.View;

import rx.functions.Action1;

final class LoginFragment$$Lambda$29 implements Action1 {
    private final View arg$1;

    private LoginFragment$$Lambda$29(View view) {
        this.arg$1 = view;
    }

    private static Action1 get$Lambda(View view) {
        return new LoginFragment$$Lambda$29(view);
    }

    public static Action1 lambdaFactory$(View view) {
        return new LoginFragment$$Lambda$29(view);
    }

    @Override
    public void call(Object obj) {
        // The Integer is unboxed and given straight to setVisibility, so a null element throws
        // NullPointerException and the visibility is left unchanged.
        this.arg$1.setVisibility(((Integer) obj).intValue());
    }
}
