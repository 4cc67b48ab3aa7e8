/*
 * RxJava function that captures a List and, for each ApiException, returns
 * LoginFragment.isUnlistedError(list, exception).
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;

import java.util.List;

import rx.functions.Func1;

final class LoginFragmentLambda64 implements Func1 {

    /**
     * Only the reference is stored, so any change made to the list after creation is visible when
     * call runs.
     */
    private final List list;

    private LoginFragmentLambda64(List list) {
        this.list = list;
    }

    private static Func1 newInstance(List list) {
        return new LoginFragmentLambda64(list);
    }

    public static Func1 lambdaFactory$(List list) {
        return new LoginFragmentLambda64(list);
    }

    @Override
    public Object call(Object arg) {
        return LoginFragment.isUnlistedError(list, (ApiException)arg);
    }
}
