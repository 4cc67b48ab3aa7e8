/*
 * RxJava action that captures an AutoCompleteTextView and, for each ApiException, calls
 * LoginFragment.focusUnregisteredMobile with that view and the exception. lambdaFactory$ creates a
 * fresh instance per view, and an argument of another type fails the cast.
 */
package com.meituan.passport;

import android.widget.AutoCompleteTextView;

import com.meituan.passport.exception.ApiException;

import rx.functions.Action1;

final class LoginFragmentLambda65 implements Action1 {

    private final AutoCompleteTextView view;

    private LoginFragmentLambda65(AutoCompleteTextView view) {
        this.view = view;
    }

    private static Action1 newInstance(AutoCompleteTextView view) {
        return new LoginFragmentLambda65(view);
    }

    public static Action1 lambdaFactory$(AutoCompleteTextView view) {
        return new LoginFragmentLambda65(view);
    }

    @Override
    public void call(Object arg) {
        LoginFragment.focusUnregisteredMobile(view, (ApiException)arg);
    }
}
