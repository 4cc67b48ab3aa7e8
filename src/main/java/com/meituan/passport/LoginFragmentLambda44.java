/*
 * Stateless RxJava action that passes each error it receives to LoginFragment.logLoginFailure.
 * lambdaFactory$ returns one shared instance, and an argument that is not a Throwable fails the
 * cast.
 */
package com.meituan.passport;

import rx.functions.Action1;

final class LoginFragmentLambda44 implements Action1 {

    private static final LoginFragmentLambda44 instance = new LoginFragmentLambda44();

    private LoginFragmentLambda44() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object arg) {
        LoginFragment.logLoginFailure((Throwable)arg);
    }
}
