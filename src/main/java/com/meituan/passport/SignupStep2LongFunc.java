/*
 * Wraps SignupFragment$Step2.secondsLeft as a stateless RxJava Func1 that takes a Long, with one
 * instance shared by every caller.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class SignupStep2LongFunc implements Func1 {
    private static final SignupStep2LongFunc instance;

    static {
        instance = new SignupStep2LongFunc();
    }

    private SignupStep2LongFunc() {
    }

    public static Func1 lambdaFactory$() {
        return SignupStep2LongFunc.instance;
    }

    @Override
    public Object call(final Object o) {
        // A non-null argument of any other type fails this cast with ClassCastException.
        return SignupFragment$Step2.secondsLeft((Long)o);
    }
}
