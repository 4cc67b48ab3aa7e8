/*
 * An Action1 bound to arg$1 that passes each item to its showTips. It casts to
 * AlertDialogFragment.SimpleTipsWithKnownButton, the narrower nested type, not the base class.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.AlertDialogFragment;

import rx.functions.Action1;

final class SignupFragment$Step3$$Lambda$26 implements Action1
{
    private final SignupFragment$Step3 arg$1;
    
    private SignupFragment$Step3$$Lambda$26(final SignupFragment$Step3 arg$1) {
        this.arg$1 = arg$1;
    }
    
    /**
     * Each factory call creates a new instance around the given step.
     */
    public static Action1 lambdaFactory$(final SignupFragment$Step3 arg$1) {
        return new SignupFragment$Step3$$Lambda$26(arg$1);
    }
    
    @Override
    public void call(final Object o) {
        this.arg$1.showTips((AlertDialogFragment.SimpleTipsWithKnownButton) o);
    }
}
