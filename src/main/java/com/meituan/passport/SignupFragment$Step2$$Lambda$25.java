package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

/**
 * Stateless Func1 that casts its argument to Notification and returns
 * SignupFragment$Step2.markCheckDone for it.
 */
final class SignupFragment$Step2$$Lambda$25 implements Func1 {
    private static final SignupFragment$Step2$$Lambda$25 instance = new SignupFragment$Step2$$Lambda$25();

    private SignupFragment$Step2$$Lambda$25() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object notification) {
        return SignupFragment$Step2.markCheckDone((Notification)notification);
    }
}
