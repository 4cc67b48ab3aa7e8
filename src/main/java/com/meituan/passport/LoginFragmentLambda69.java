/*
 * RxJava action that captures an EditText and, for each ApiException, calls
 * LoginFragment.focusWrongCaptcha with that field and the exception. lambdaFactory$ builds a new
 * instance per field.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.passport.exception.ApiException;

import rx.functions.Action1;

final class LoginFragmentLambda69 implements Action1 {

    private final EditText text;

    private LoginFragmentLambda69(EditText text) {
        this.text = text;
    }

    private static Action1 newInstance(EditText text) {
        return new LoginFragmentLambda69(text);
    }

    public static Action1 lambdaFactory$(EditText text) {
        return new LoginFragmentLambda69(text);
    }

    @Override
    public void call(Object arg) {
        LoginFragment.focusWrongCaptcha(text, (ApiException)arg);
    }
}
