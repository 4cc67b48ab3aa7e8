/*
 * Single shared Func1 that casts each item to ApiException and returns
 * SignupFragment$Step3.apiErrorTips for it.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;

import rx.functions.Func1;

final class SignupFragment$Step3$$Lambda$24 implements Func1
{
    private static final SignupFragment$Step3$$Lambda$24 instance;
    
    static {
        instance = new SignupFragment$Step3$$Lambda$24();
    }
    
    private SignupFragment$Step3$$Lambda$24() {
    }
    
    public static Func1 lambdaFactory$() {
        return SignupFragment$Step3$$Lambda$24.instance;
    }
    
    @Override
    public Object call(final Object o) {
        // An item that is not an ApiException throws ClassCastException before apiErrorTips runs.
        return SignupFragment$Step3.apiErrorTips((ApiException)o);
    }
}
