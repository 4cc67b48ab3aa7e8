/*
 * Casts each item to User and passes it to arg$1's onSignUpSuccess. Any other item type throws
 * ClassCastException.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.User;

import rx.functions.Action1;

final class SignupFragment$Step3$$Lambda$29 implements Action1
{
    private final SignupFragment$Step3 arg$1;
    
    private SignupFragment$Step3$$Lambda$29(final SignupFragment$Step3 arg$1) {
        this.arg$1 = arg$1;
    }
    
    public static Action1 lambdaFactory$(final SignupFragment$Step3 arg$1) {
        // A new instance is made per call, because arg$1 is captured.
        return new SignupFragment$Step3$$Lambda$29(arg$1);
    }
    
    @Override
    public void call(final Object o) {
        this.arg$1.onSignUpSuccess((User) o);
    }
}
