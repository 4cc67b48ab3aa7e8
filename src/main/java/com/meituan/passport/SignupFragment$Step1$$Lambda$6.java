/*
 * Casts the argument to Notification and returns the static
 * SignupFragment$Step1.pendingAfterFinish result for it.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class SignupFragment$Step1$$Lambda$6 implements Func1 {
    private static final SignupFragment$Step1$$Lambda$6 instance = new SignupFragment$Step1$$Lambda$6();

    private SignupFragment$Step1$$Lambda$6() {
    }

    /**
     * The function captures nothing, so one instance is shared.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object notification) {
        return SignupFragment$Step1.pendingAfterFinish((Notification) notification);
    }
}
