/*
 * Action1 that passes the EditText captured at creation, plus each emitted value, to the static
 * LoginFragment.clearCaptchaField.
 */
package com.meituan.passport;

import android.widget.EditText;

import rx.functions.Action1;

final class LoginFragment$$Lambda$88 implements Action1 {
    private final EditText arg$1;

    private LoginFragment$$Lambda$88(EditText editText) {
        this.arg$1 = editText;
    }

    private static Action1 get$Lambda(EditText editText) {
        return new LoginFragment$$Lambda$88(editText);
    }

    /**
     * Each call builds a new instance, because the instance holds the field it will act on.
     */
    public static Action1 lambdaFactory$(EditText editText) {
        return new LoginFragment$$Lambda$88(editText);
    }

    @Override // rx.functions.Action1
    public void call(Object input) {
        // The item is passed on uncast, so any type is accepted here.
        LoginFragment.clearCaptchaField(this.arg$1, input);
    }
}
