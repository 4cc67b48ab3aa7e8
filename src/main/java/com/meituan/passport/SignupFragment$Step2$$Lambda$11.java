/*
 * Stateless Func1 that passes its argument, still as an Object, to
 * SignupFragment$Step2.resendCountdown and returns the result.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class SignupFragment$Step2$$Lambda$11 implements Func1 {
    private static final SignupFragment$Step2$$Lambda$11 instance = new SignupFragment$Step2$$Lambda$11();

    private SignupFragment$Step2$$Lambda$11() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object notification) {
        return SignupFragment$Step2.resendCountdown(notification);
    }
}
