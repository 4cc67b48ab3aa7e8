/*
 * An Action1 bound to one SignupFragment$Step1. It casts each item to AlertDialogFragment and
 * passes it to that step's showTips.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.AlertDialogFragment;

import rx.functions.Action1;

final class SignupFragment$Step1$$Lambda$22 implements Action1 {
    private final SignupFragment$Step1 step;

    private SignupFragment$Step1$$Lambda$22(SignupFragment$Step1 step) {
        this.step = step;
    }

    private static Action1 createInstance(SignupFragment$Step1 step) {
        return new SignupFragment$Step1$$Lambda$22(step);
    }

    /**
     * Each call allocates a new instance that holds the given step.
     */
    public static Action1 lambdaFactory$(SignupFragment$Step1 step) {
        return createInstance(step);
    }

    public void call(Object tips) {
        // Items that are not AlertDialogFragment instances throw ClassCastException here, inside
        // the subscriber.
        step.showTips((AlertDialogFragment) tips);
    }
}
