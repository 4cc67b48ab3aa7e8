/*
 * RxJava function bound to a LoginFragment and the OAuthItem it was created with. For each
 * OAuthResult it emits fragment.oauthLoginIntent(item, result), so the result is always paired
 * with the item captured at creation.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.OAuthItem;
import com.meituan.passport.pojo.OAuthResult;

import rx.functions.Func1;

final class LoginFragmentLambda5 implements Func1 {

    private final LoginFragment fragment;
    private final OAuthItem item;

    private LoginFragmentLambda5(LoginFragment fragment, OAuthItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    private static Func1 newInstance(LoginFragment fragment, OAuthItem item) {
        return new LoginFragmentLambda5(fragment, item);
    }

    /**
     * A fresh instance is built on every call, which keeps each OAuthItem's pairing separate from
     * the others.
     */
    public static Func1 lambdaFactory$(LoginFragment fragment, OAuthItem item) {
        return new LoginFragmentLambda5(fragment, item);
    }

    @Override
    public Object call(Object arg) {
        return fragment.oauthLoginIntent(item, (OAuthResult)arg);
    }
}
