/*
 * Action1 that applies each emitted Integer as the visibility of the View captured at creation.
 */
package com.meituan.passport;

import android.view.View;

import rx.functions.Action1;

final class LoginFragment$$Lambda$90 implements Action1 {
    private final View arg$1;

    private LoginFragment$$Lambda$90(View view) {
        this.arg$1 = view;
    }

    private static Action1 get$Lambda(View view) {
        return new LoginFragment$$Lambda$90(view);
    }

    public static Action1 lambdaFactory$(View view) {
        return new LoginFragment$$Lambda$90(view);
    }

    @Override // rx.functions.Action1
    public void call(Object input) {
        // The Integer must be one of View's visibility constants (VISIBLE, INVISIBLE or GONE); a
        // null item fails on unboxing, and the call must run on the main thread.
        this.arg$1.setVisibility(((Integer) input).intValue());
    }
}
