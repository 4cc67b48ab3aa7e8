/*
 * Casts the argument to Notification and returns the result of SignupFragment$Step1.isCodeSent for
 * it.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class SignupFragment$Step1$$Lambda$23 implements Func1 {
    private static final SignupFragment$Step1$$Lambda$23 instance = new SignupFragment$Step1$$Lambda$23();

    private SignupFragment$Step1$$Lambda$23() {
    }

    /**
     * No state is captured, so the one instance is reused.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object notification) {
        return SignupFragment$Step1.isCodeSent((Notification) notification);
    }
}
