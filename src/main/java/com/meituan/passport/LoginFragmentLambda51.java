package com.meituan.passport;

import android.widget.Button;

import rx.functions.Action1;

/**
 * RxJava action that writes each emitted String into the captured Button as its text.
 * lambdaFactory$ makes a new instance per button.
 */
final class LoginFragmentLambda51 implements Action1 {

    private final Button button;

    private LoginFragmentLambda51(Button button) {
        this.button = button;
    }

    private static Action1 newInstance(Button button) {
        return new LoginFragmentLambda51(button);
    }

    public static Action1 lambdaFactory$(Button button) {
        return new LoginFragmentLambda51(button);
    }

    @Override
    public void call(Object arg) {
        // A value that is not a String fails the cast with ClassCastException before setText runs.
        button.setText((String)arg);
    }
}
