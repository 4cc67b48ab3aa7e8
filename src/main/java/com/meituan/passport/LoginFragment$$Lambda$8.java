/*
 * Stateless Func1 that passes each OAuthResult to the static LoginFragment.oauthLoadingStarted and
 * returns its result.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.OAuthResult;

import rx.functions.Func1;

final class LoginFragment$$Lambda$8 implements Func1 {
    /**
     * Holds no state, so every lambdaFactory$ call returns this same object.
     */
    private static final LoginFragment$$Lambda$8 instance = new LoginFragment$$Lambda$8();

    private LoginFragment$$Lambda$8() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object input) {
        return LoginFragment.oauthLoadingStarted((OAuthResult) input);
    }
}
