/*
 * Stateless Func1 that hands each OAuthResult to LoginFragment.hasOAuthResult and returns its
 * verdict. lambdaFactory$ always returns the same cached instance.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.OAuthResult;

import rx.functions.Func1;

final class LoginFragment$$Lambda$2 implements Func1 {
    private static final LoginFragment$$Lambda$2 instance = new LoginFragment$$Lambda$2();

    private LoginFragment$$Lambda$2() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return LoginFragment.hasOAuthResult((OAuthResult) obj);
    }
}
