/*
 * RxJava function that captures an AutoCompleteTextView and, for each ApiException, returns
 * LoginFragment.isWrongPasswordToRetype(view, exception), so the outcome can depend on that view.
 */
package com.meituan.passport;

import android.widget.AutoCompleteTextView;

import com.meituan.passport.exception.ApiException;

import rx.functions.Func1;

final class LoginFragmentLambda59 implements Func1 {

    private final AutoCompleteTextView view;

    private LoginFragmentLambda59(AutoCompleteTextView view) {
        this.view = view;
    }

    private static Func1 newInstance(AutoCompleteTextView view) {
        return new LoginFragmentLambda59(view);
    }

    /**
     * Each call builds a separate instance, so different views never share one binding.
     */
    public static Func1 lambdaFactory$(AutoCompleteTextView view) {
        return new LoginFragmentLambda59(view);
    }

    @Override
    public Object call(Object arg) {
        return LoginFragment.isWrongPasswordToRetype(view, (ApiException)arg);
    }
}
