/*
 * Sends each click to the captured step's requestCodeOnClick, along with the captured mobile
 * TextView, and returns that method's result.
 */
package com.meituan.passport;

import android.widget.TextView;

import rx.functions.Func1;

final class SignupFragment$Step1$$Lambda$3 implements Func1 {
    private final SignupFragment$Step1 step;
    private final TextView mobile;

    private SignupFragment$Step1$$Lambda$3(SignupFragment$Step1 step, TextView mobile) {
        this.step = step;
        this.mobile = mobile;
    }

    private static Func1 createInstance(SignupFragment$Step1 step, TextView mobile) {
        return new SignupFragment$Step1$$Lambda$3(step, mobile);
    }

    /**
     * Each call creates an instance bound to the given step and text view.
     */
    public static Func1 lambdaFactory$(SignupFragment$Step1 step, TextView mobile) {
        return createInstance(step, mobile);
    }

    public Object call(Object clickEvent) {
        // The click event is passed through as a plain Object with no cast, so this function
        // itself puts no constraint on the item type.
        return step.requestCodeOnClick(mobile, clickEvent);
    }
}
