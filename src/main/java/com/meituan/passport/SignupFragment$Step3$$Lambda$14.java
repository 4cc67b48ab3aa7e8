/*
 * Single shared Func1 that casts each item to CharSequence and returns
 * SignupFragment$Step3.showProgressOnSubmit for it.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class SignupFragment$Step3$$Lambda$14 implements Func1
{
    private static final SignupFragment$Step3$$Lambda$14 instance;
    
    static {
        instance = new SignupFragment$Step3$$Lambda$14();
    }
    
    private SignupFragment$Step3$$Lambda$14() {
    }
    
    public static Func1 lambdaFactory$() {
        return SignupFragment$Step3$$Lambda$14.instance;
    }
    
    @Override
    public Object call(final Object o) {
        // An item that is not a CharSequence throws ClassCastException.
        return SignupFragment$Step3.showProgressOnSubmit((CharSequence)o);
    }
}
