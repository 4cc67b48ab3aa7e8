/*
 * Casts the argument to OnClickEvent and returns the static SignupFragment$Step1.pendingAfterClick
 * result for it.
 */
package com.meituan.passport;

import rx.android.view.OnClickEvent;
import rx.functions.Func1;

final class SignupFragment$Step1$$Lambda$4 implements Func1 {
    private static final SignupFragment$Step1$$Lambda$4 instance = new SignupFragment$Step1$$Lambda$4();

    private SignupFragment$Step1$$Lambda$4() {
    }

    /**
     * No state is captured, so the one shared instance is returned.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object event) {
        return SignupFragment$Step1.pendingAfterClick((OnClickEvent) event);
    }
}
