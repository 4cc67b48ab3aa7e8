/*
 * Single shared Func1 that casts each item to Pair and returns
 * SignupFragment$Step3.isLengthValidAndEqual for it.
 */
package com.meituan.passport;

import android.util.Pair;

import rx.functions.Func1;

final class SignupFragment$Step3$$Lambda$11 implements Func1
{
    private static final SignupFragment$Step3$$Lambda$11 instance;
    
    static {
        instance = new SignupFragment$Step3$$Lambda$11();
    }
    
    private SignupFragment$Step3$$Lambda$11() {
    }
    
    public static Func1 lambdaFactory$() {
        return SignupFragment$Step3$$Lambda$11.instance;
    }
    
    @Override
    public Object call(final Object o) {
        // An item that is not a Pair throws ClassCastException before the check runs.
        return SignupFragment$Step3.isLengthValidAndEqual((Pair)o);
    }
}
