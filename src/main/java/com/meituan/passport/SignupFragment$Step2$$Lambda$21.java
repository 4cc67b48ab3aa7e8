package com.meituan.passport;

import android.widget.Button;

import rx.functions.Action1;

/**
 * Action1 bound to one Button that enables or disables it from each Boolean it receives.
 */
final class SignupFragment$Step2$$Lambda$21 implements Action1 {
    private final Button button;

    private SignupFragment$Step2$$Lambda$21(Button button) {
        this.button = button;
    }

    private static Action1 createInstance(Button button) {
        return new SignupFragment$Step2$$Lambda$21(button);
    }

    public static Action1 lambdaFactory$(Button button) {
        return createInstance(button);
    }

    public void call(Object valid) {
        // A null value would throw NullPointerException when unboxed to boolean.
        this.button.setEnabled((Boolean) valid);
    }
}
