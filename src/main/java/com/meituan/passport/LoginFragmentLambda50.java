/*
 * RxJava function bound to one LoginFragment that turns each emitted Boolean into the value of
 * that fragment's loginButtonText. Each lambdaFactory$ call builds a new instance that holds a
 * strong reference to the fragment.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class LoginFragmentLambda50 implements Func1 {

    private final LoginFragment fragment;

    private LoginFragmentLambda50(LoginFragment fragment) {
        this.fragment = fragment;
    }

    private static Func1 newInstance(LoginFragment fragment) {
        return new LoginFragmentLambda50(fragment);
    }

    public static Func1 lambdaFactory$(LoginFragment fragment) {
        return new LoginFragmentLambda50(fragment);
    }

    @Override
    public Object call(Object arg) {
        return fragment.loginButtonText((Boolean)arg);
    }
}
