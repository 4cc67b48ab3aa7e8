/*
 * Extracts the value carried by an OnCheckedChangeEvent. The argument is cast first, so any other
 * type throws ClassCastException.
 */
package com.meituan.passport;

import rx.android.view.OnCheckedChangeEvent;
import rx.functions.Func1;

final class SignupFragment$Step1$$Lambda$1 implements Func1 {
    /**
     * The function captures nothing, so this one instance is built when the class loads and is
     * shared by every caller.
     */
    private static final SignupFragment$Step1$$Lambda$1 instance = new SignupFragment$Step1$$Lambda$1();

    private SignupFragment$Step1$$Lambda$1() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object event) {
        return ((OnCheckedChangeEvent) event).value();
    }
}
