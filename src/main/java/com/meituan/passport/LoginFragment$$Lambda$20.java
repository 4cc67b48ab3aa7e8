/*
 * Stateless Func3 that builds a login value from three text values through
 * LoginFragment.newLoginInfo.
 */
package com.meituan.passport;

import rx.functions.Func3;

final class LoginFragment$$Lambda$20 implements Func3 {
    private static final LoginFragment$$Lambda$20 instance = new LoginFragment$$Lambda$20();

    private LoginFragment$$Lambda$20() {
    }

    public static Func3 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj, Object obj2, Object obj3) {
        // The arguments keep their order, so the caller must supply the three text streams in the
        // sequence newLoginInfo expects.
        return LoginFragment.newLoginInfo((CharSequence) obj, (CharSequence) obj2, (CharSequence) obj3);
    }
}
