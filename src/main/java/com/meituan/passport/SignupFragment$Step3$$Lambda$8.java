/*
 * A single stateless Func2 that passes its first argument unchanged, and its second cast to a
 * Pair, to SignupFragment$Step3.passwordsForEqualityCheck. lambdaFactory$ always returns the one
 * instance made when the class loads.
 */
package com.meituan.passport;

import android.util.Pair;

import rx.functions.Func2;

final class SignupFragment$Step3$$Lambda$8 implements Func2
{
    private static final SignupFragment$Step3$$Lambda$8 instance;
    
    static {
        instance = new SignupFragment$Step3$$Lambda$8();
    }
    
    private SignupFragment$Step3$$Lambda$8() {
    }
    
    public static Func2 lambdaFactory$() {
        return SignupFragment$Step3$$Lambda$8.instance;
    }
    
    @Override
    public Object call(final Object o, final Object o2) {
        return SignupFragment$Step3.passwordsForEqualityCheck(o, (Pair) o2);
    }
}
