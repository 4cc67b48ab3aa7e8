/*
 * Func1 bound to one Step3 fragment; it casts each item to Throwable and returns that fragment's
 * ioErrorTips for it.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class SignupFragment$Step3$$Lambda$25 implements Func1
{
    private final SignupFragment$Step3 arg$1;
    
    private SignupFragment$Step3$$Lambda$25(final SignupFragment$Step3 arg$1) {
        this.arg$1 = arg$1;
    }
    
    private static Func1 get$Lambda(final SignupFragment$Step3 step3) {
        return new SignupFragment$Step3$$Lambda$25(step3);
    }
    
    public static Func1 lambdaFactory$(final SignupFragment$Step3 step3) {
        return new SignupFragment$Step3$$Lambda$25(step3);
    }
    
    @Override
    public Object call(final Object o) {
        // An item that is not a Throwable throws ClassCastException before ioErrorTips runs.
        return this.arg$1.ioErrorTips((Throwable)o);
    }
}
