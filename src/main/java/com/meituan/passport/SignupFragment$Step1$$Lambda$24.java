/*
 * Passes each received Notification to the captured step's goToStep2, together with the captured
 * mobile TextView, and discards any return.
 */
package com.meituan.passport;

import android.widget.TextView;

import rx.Notification;
import rx.functions.Action1;

final class SignupFragment$Step1$$Lambda$24 implements Action1 {
    private final SignupFragment$Step1 step;
    private final TextView mobile;

    private SignupFragment$Step1$$Lambda$24(SignupFragment$Step1 step, TextView mobile) {
        this.step = step;
        this.mobile = mobile;
    }

    private static Action1 createInstance(SignupFragment$Step1 step, TextView mobile) {
        return new SignupFragment$Step1$$Lambda$24(step, mobile);
    }

    /**
     * Both the step and the text view are fixed at creation, so a fresh instance is needed for
     * each pairing.
     */
    public static Action1 lambdaFactory$(SignupFragment$Step1 step, TextView mobile) {
        return createInstance(step, mobile);
    }

    /**
     * The cast requires an rx Notification. Any other item type throws ClassCastException.
     */
    public void call(Object notification) {
        step.goToStep2(mobile, (Notification) notification);
    }
}
