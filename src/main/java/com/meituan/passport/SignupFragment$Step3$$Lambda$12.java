/*
 * Single shared Func1 that casts each item to Pair and returns SignupFragment$Step3.passwordOf for
 * it.
 */
package com.meituan.passport;

import android.util.Pair;

import rx.functions.Func1;

final class SignupFragment$Step3$$Lambda$12 implements Func1
{
    private static final SignupFragment$Step3$$Lambda$12 instance;
    
    static {
        instance = new SignupFragment$Step3$$Lambda$12();
    }
    
    private SignupFragment$Step3$$Lambda$12() {
    }
    
    public static Func1 lambdaFactory$() {
        return SignupFragment$Step3$$Lambda$12.instance;
    }
    
    @Override
    public Object call(final Object o) {
        // An item that is not a Pair throws ClassCastException before passwordOf runs.
        return SignupFragment$Step3.passwordOf((Pair)o);
    }
}
