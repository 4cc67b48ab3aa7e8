/*
 * A single stateless Func1 that casts its argument to a Pair and passes it to
 * SignupFragment$Step3.isLengthInvalid. The instance is built once when the class loads, and
 * lambdaFactory$ always returns that same instance.
 */
package com.meituan.passport;

import android.util.Pair;

import rx.functions.Func1;

final class SignupFragment$Step3$$Lambda$7 implements Func1
{
    private static final SignupFragment$Step3$$Lambda$7 instance;
    
    static {
        instance = new SignupFragment$Step3$$Lambda$7();
    }
    
    private SignupFragment$Step3$$Lambda$7() {
    }
    
    public static Func1 lambdaFactory$() {
        return SignupFragment$Step3$$Lambda$7.instance;
    }
    
    @Override
    public Object call(final Object o) {
        // A non-Pair argument fails here with a ClassCastException before isLengthInvalid runs.
        return SignupFragment$Step3.isLengthInvalid((Pair) o);
    }
}
