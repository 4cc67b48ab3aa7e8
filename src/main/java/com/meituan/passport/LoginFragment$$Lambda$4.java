/*
 * Stateless Func1 that hands each OAuthResult to LoginFragment.needsOAuthLoginActivity and returns
 * its result. lambdaFactory$ always returns one cached instance.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.OAuthResult;

import rx.functions.Func1;

final class LoginFragment$$Lambda$4 implements Func1 {
    private static final LoginFragment$$Lambda$4 instance = new LoginFragment$$Lambda$4();

    private LoginFragment$$Lambda$4() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return LoginFragment.needsOAuthLoginActivity((OAuthResult) obj);
    }
}
