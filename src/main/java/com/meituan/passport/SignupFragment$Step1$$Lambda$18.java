/*
 * Enables or disables the captured view to match each Boolean it receives.
 */
package com.meituan.passport;

import android.view.View;

import rx.functions.Action1;

final class SignupFragment$Step1$$Lambda$18 implements Action1 {
    private final View getCode;

    private SignupFragment$Step1$$Lambda$18(View getCode) {
        this.getCode = getCode;
    }

    private static Action1 createInstance(View getCode) {
        return new SignupFragment$Step1$$Lambda$18(getCode);
    }

    /**
     * The view is captured, so each factory call builds a new instance bound to that view.
     */
    public static Action1 lambdaFactory$(View getCode) {
        return createInstance(getCode);
    }

    public void call(Object valid) {
        // setEnabled takes a primitive, so a null item throws NullPointerException during
        // unboxing.
        getCode.setEnabled((Boolean) valid);
    }
}
