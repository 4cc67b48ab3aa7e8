/*
 * RxJava action that applies each emitted Boolean to the enabled state of the Button captured when
 * it was built. lambdaFactory$ creates a new instance per call, so each button gets its own
 * binding.
 */
package com.meituan.passport;

import android.widget.Button;

import rx.functions.Action1;

final class LoginFragmentLambda49 implements Action1 {

    private final Button button;

    private LoginFragmentLambda49(Button button) {
        this.button = button;
    }

    private static Action1 newInstance(Button button) {
        return new LoginFragmentLambda49(button);
    }

    public static Action1 lambdaFactory$(Button button) {
        return new LoginFragmentLambda49(button);
    }

    @Override
    public void call(Object arg) {
        // The cast unboxes the value, so a null emission throws NullPointerException here instead
        // of changing the button.
        button.setEnabled((Boolean)arg);
    }
}
