/*
 * Single shared Func2 that forwards its two items to SignupFragment$Step3.passwordsForSubmit, with
 * the second one cast to Pair.
 */
package com.meituan.passport;

import android.util.Pair;

import rx.functions.Func2;

final class SignupFragment$Step3$$Lambda$10 implements Func2
{
    private static final SignupFragment$Step3$$Lambda$10 instance;
    
    static {
        instance = new SignupFragment$Step3$$Lambda$10();
    }
    
    private SignupFragment$Step3$$Lambda$10() {
    }
    
    /**
     * The same instance is returned on every call; the object holds no state.
     */
    public static Func2 lambdaFactory$() {
        return SignupFragment$Step3$$Lambda$10.instance;
    }
    
    @Override
    public Object call(final Object o, final Object o2) {
        // A non-Pair second argument throws ClassCastException before passwordsForSubmit
        // runs.
        return SignupFragment$Step3.passwordsForSubmit(o, (Pair)o2);
    }
}
