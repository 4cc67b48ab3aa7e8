/*
 * Casts the argument to android.util.Pair and returns the static
 * SignupFragment$Step3.shouldEnableSubmit result for it.
 */
package com.meituan.passport;

import android.util.Pair;

import rx.functions.Func1;

final class SignupFragment$Step3$$Lambda$4 implements Func1
{
    private static final SignupFragment$Step3$$Lambda$4 instance;
    
    static {
        instance = new SignupFragment$Step3$$Lambda$4();
    }
    
    private SignupFragment$Step3$$Lambda$4() {
    }
    
    /**
     * No captured state, so the one instance created in the static initializer is returned.
     */
    public static Func1 lambdaFactory$() {
        return SignupFragment$Step3$$Lambda$4.instance;
    }
    
    @Override
    public Object call(final Object o) {
        return SignupFragment$Step3.shouldEnableSubmit((Pair) o);
    }
}
