/*
 * RxJava function bound to one LoginFragment that maps each OAuthResult to the return value of
 * that fragment's materializedOAuthLogin. lambdaFactory$ builds a new instance each time, each
 * holding its own fragment reference.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.OAuthResult;

import rx.functions.Func1;

final class LoginFragmentLambda7 implements Func1 {

    private final LoginFragment fragment;

    private LoginFragmentLambda7(LoginFragment fragment) {
        this.fragment = fragment;
    }

    private static Func1 newInstance(LoginFragment fragment) {
        return new LoginFragmentLambda7(fragment);
    }

    public static Func1 lambdaFactory$(LoginFragment fragment) {
        return new LoginFragmentLambda7(fragment);
    }

    @Override
    public Object call(Object arg) {
        return fragment.materializedOAuthLogin((OAuthResult)arg);
    }
}
