/*
 * Binds a SignupFragment$Step2 into an Action1 that passes each emitted
 * AlertDialogFragment.SimpleTipsWithKnownButton to its showTips method. A new instance is built
 * per factory call, because the step differs from use to use.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.AlertDialogFragment;

import rx.functions.Action1;

final class SignupStep2TipsAction implements Action1 {
    private final SignupFragment$Step2 step;

    private SignupStep2TipsAction(final SignupFragment$Step2 step) {
        this.step = step;
    }

    private static Action1 get(final SignupFragment$Step2 step) {
        return new SignupStep2TipsAction(step);
    }

    public static Action1 lambdaFactory$(final SignupFragment$Step2 step) {
        return new SignupStep2TipsAction(step);
    }

    @Override
    public void call(final Object o) {
        // Any other emitted type fails this cast with ClassCastException, so the stream feeding
        // this action must emit only that tips type or null.
        this.step.showTips((AlertDialogFragment.SimpleTipsWithKnownButton)o);
    }
}
