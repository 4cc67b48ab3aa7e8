/*
 * Binds a LoginFragment and an OAuthResult into a Func2 that calls requestOAuthLogin with that
 * result plus two incoming strings, returning its result.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.OAuthResult;

import rx.functions.Func2;

final class LoginFragment$$Lambda$96 implements Func2 {
    private final LoginFragment arg$1;
    private final OAuthResult arg$2;

    private LoginFragment$$Lambda$96(LoginFragment loginFragment, OAuthResult oAuthResult) {
        this.arg$1 = loginFragment;
        this.arg$2 = oAuthResult;
    }

    private static Func2 get$Lambda(LoginFragment loginFragment, OAuthResult oAuthResult) {
        return new LoginFragment$$Lambda$96(loginFragment, oAuthResult);
    }

    /**
     * The (String, String) signature fits ObservableUtils.additionalParams, which supplies the
     * fingerprint string first and the UUID string second.
     */
    public static Func2 lambdaFactory$(LoginFragment loginFragment, OAuthResult oAuthResult) {
        return new LoginFragment$$Lambda$96(loginFragment, oAuthResult);
    }

    @Override // rx.functions.Func2
    public Object call(Object first, Object second) {
        // The captured OAuthResult is the same for every pair of strings this function receives.
        return this.arg$1.requestOAuthLogin(this.arg$2, (String) first, (String) second);
    }
}
