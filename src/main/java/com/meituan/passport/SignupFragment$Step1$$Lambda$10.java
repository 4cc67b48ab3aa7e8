/*
 * Pulls the throwable out of an rx Notification. The untyped argument is cast to Notification
 * before getThrowable is read.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class SignupFragment$Step1$$Lambda$10 implements Func1 {
    private static final SignupFragment$Step1$$Lambda$10 instance = new SignupFragment$Step1$$Lambda$10();

    private SignupFragment$Step1$$Lambda$10() {
    }

    /**
     * Hands back the single shared instance, since the function holds no state.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object notification) {
        return ((Notification) notification).getThrowable();
    }
}
