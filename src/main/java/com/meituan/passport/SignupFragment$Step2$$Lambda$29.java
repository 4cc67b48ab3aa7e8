package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

/**
 * Stateless Func1 that takes the throwable out of a Notification. For onNext or onCompleted
 * notifications it returns null.
 */
final class SignupFragment$Step2$$Lambda$29 implements Func1 {
    private static final SignupFragment$Step2$$Lambda$29 instance = new SignupFragment$Step2$$Lambda$29();

    private SignupFragment$Step2$$Lambda$29() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object notification) {
        return ((Notification)notification).getThrowable();
    }
}
