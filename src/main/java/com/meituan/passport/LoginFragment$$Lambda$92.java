/*
 * Action1 that sets the visibility of the ImageView captured at creation from each emitted
 * Integer.
 */
package com.meituan.passport;

import android.widget.ImageView;

import rx.functions.Action1;

final class LoginFragment$$Lambda$92 implements Action1 {
    private final ImageView arg$1;

    private LoginFragment$$Lambda$92(ImageView imageView) {
        this.arg$1 = imageView;
    }

    private static Action1 get$Lambda(ImageView imageView) {
        return new LoginFragment$$Lambda$92(imageView);
    }

    public static Action1 lambdaFactory$(ImageView imageView) {
        return new LoginFragment$$Lambda$92(imageView);
    }

    @Override // rx.functions.Action1
    public void call(Object input) {
        // The value must be VISIBLE, INVISIBLE or GONE; a null item fails on unboxing, and since
        // it changes a View it belongs on the main thread.
        this.arg$1.setVisibility(((Integer) input).intValue());
    }
}
