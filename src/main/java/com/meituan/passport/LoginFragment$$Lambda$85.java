/*
 * Action1 that shows each emitted Bitmap in the ImageView captured at creation, replacing whatever
 * image it held before.
 */
package com.meituan.passport;

import android.graphics.Bitmap;
import android.widget.ImageView;

import rx.functions.Action1;

final class LoginFragment$$Lambda$85 implements Action1 {
    private final ImageView arg$1;

    private LoginFragment$$Lambda$85(ImageView imageView) {
        this.arg$1 = imageView;
    }

    private static Action1 get$Lambda(ImageView imageView) {
        return new LoginFragment$$Lambda$85(imageView);
    }

    public static Action1 lambdaFactory$(ImageView imageView) {
        return new LoginFragment$$Lambda$85(imageView);
    }

    @Override // rx.functions.Action1
    public void call(Object input) {
        // This touches a View, so the stream must deliver items on Android's main thread; any
        // non-Bitmap item fails the cast.
        this.arg$1.setImageBitmap((Bitmap) input);
    }
}
