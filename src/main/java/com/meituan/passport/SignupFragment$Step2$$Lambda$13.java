package com.meituan.passport;

import android.widget.Button;

import rx.functions.Action1;

/**
 * Action1 bound to one Button that sets the button's text from each value it receives. Each value
 * must be a String, or the cast throws.
 */
final class SignupFragment$Step2$$Lambda$13 implements Action1 {
    private final Button button;

    private SignupFragment$Step2$$Lambda$13(Button button) {
        this.button = button;
    }

    private static Action1 createInstance(Button button) {
        return new SignupFragment$Step2$$Lambda$13(button);
    }

    public static Action1 lambdaFactory$(Button button) {
        return createInstance(button);
    }

    public void call(Object remaining) {
        this.button.setText((String)remaining);
    }
}
