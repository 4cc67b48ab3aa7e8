/*
 * RxJava function bound to one LoginFragment that maps each ApiException to the return value of
 * that fragment's wrongPasswordRetypeDialog. lambdaFactory$ creates a new instance per call,
 * holding a strong reference to the fragment.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;

import rx.functions.Func1;

final class LoginFragmentLambda74 implements Func1 {

    private final LoginFragment fragment;

    private LoginFragmentLambda74(LoginFragment fragment) {
        this.fragment = fragment;
    }

    private static Func1 newInstance(LoginFragment fragment) {
        return new LoginFragmentLambda74(fragment);
    }

    public static Func1 lambdaFactory$(LoginFragment fragment) {
        return new LoginFragmentLambda74(fragment);
    }

    @Override
    public Object call(Object arg) {
        return fragment.wrongPasswordRetypeDialog((ApiException)arg);
    }
}
