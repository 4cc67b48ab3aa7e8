/*
 * RxJava action bound to one LoginFragment that passes every emitted Intent to that fragment's
 * startOAuthLoginActivity. lambdaFactory$ builds a new instance each time, and a non-Intent value
 * fails the cast.
 */
package com.meituan.passport;

import android.content.Intent;

import rx.functions.Action1;

final class LoginFragmentLambda6 implements Action1 {

    private final LoginFragment fragment;

    private LoginFragmentLambda6(LoginFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 newInstance(LoginFragment fragment) {
        return new LoginFragmentLambda6(fragment);
    }

    public static Action1 lambdaFactory$(LoginFragment fragment) {
        return new LoginFragmentLambda6(fragment);
    }

    @Override
    public void call(Object arg) {
        fragment.startOAuthLoginActivity((Intent)arg);
    }
}
