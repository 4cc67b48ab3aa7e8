/*
 * Casts the argument to Notification and returns what SignupFragment$Step1.isApiError reports for
 * it.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class SignupFragment$Step1$$Lambda$7 implements Func1 {
    private static final SignupFragment$Step1$$Lambda$7 instance = new SignupFragment$Step1$$Lambda$7();

    private SignupFragment$Step1$$Lambda$7() {
    }

    /**
     * The function is stateless, so the same instance serves every caller.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object notification) {
        return SignupFragment$Step1.isApiError((Notification) notification);
    }
}
