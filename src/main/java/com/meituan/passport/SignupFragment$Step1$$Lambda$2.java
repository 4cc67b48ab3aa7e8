/*
 * Reads the text carried by an OnTextChangeEvent, casting the untyped argument first.
 */
package com.meituan.passport;

import rx.android.widget.OnTextChangeEvent;
import rx.functions.Func1;

final class SignupFragment$Step1$$Lambda$2 implements Func1 {
    private static final SignupFragment$Step1$$Lambda$2 instance = new SignupFragment$Step1$$Lambda$2();

    private SignupFragment$Step1$$Lambda$2() {
    }

    /**
     * The function captures nothing, so one shared instance serves every caller.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object event) {
        return ((OnTextChangeEvent) event).text();
    }
}
