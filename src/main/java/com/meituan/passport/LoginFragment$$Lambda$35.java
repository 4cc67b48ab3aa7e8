/*
 * Stateless Func2 that packs a LoginInfo and a Boolean into an android.util.Pair. The LoginInfo
 * goes in first and the Boolean in second.
 */
package com.meituan.passport;

import android.util.Pair;

import rx.functions.Func2;

final class LoginFragment$$Lambda$35 implements Func2 {
    private static final LoginFragment$$Lambda$35 instance = new LoginFragment$$Lambda$35();

    private LoginFragment$$Lambda$35() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj, Object obj2) {
        return new Pair<>((LoginFragment.LoginInfo) obj, (Boolean) obj2);
    }
}
