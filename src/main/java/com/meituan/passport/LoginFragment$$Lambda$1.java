package com.meituan.passport;

import com.meituan.passport.pojo.OAuthItem;

import rx.android.view.OnClickEvent;
import rx.functions.Func1;

/**
 * Binds one fragment and one OAuth item, so every item gets its own instance. A click on it runs
 * with that item attached.
 */
final class LoginFragment$$Lambda$1 implements Func1 {
    private final LoginFragment arg$1;
    private final OAuthItem arg$2;

    private LoginFragment$$Lambda$1(LoginFragment loginFragment, OAuthItem oAuthItem) {
        this.arg$1 = loginFragment;
        this.arg$2 = oAuthItem;
    }

    private static Func1 get$Lambda(LoginFragment loginFragment, OAuthItem oAuthItem) {
        return new LoginFragment$$Lambda$1(loginFragment, oAuthItem);
    }

    public static Func1 lambdaFactory$(LoginFragment loginFragment, OAuthItem oAuthItem) {
        return new LoginFragment$$Lambda$1(loginFragment, oAuthItem);
    }

    @Override
    public Object call(Object obj) {
        // Anything other than an OnClickEvent reaching this fails the cast with
        // ClassCastException.
        return this.arg$1.oauthResultForLogin(this.arg$2, (OnClickEvent) obj);
    }
}
