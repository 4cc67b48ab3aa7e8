/*
 * Single shared Func1 that casts each item to Notification and returns
 * SignupFragment$Step3.isApiError for it.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class SignupFragment$Step3$$Lambda$17 implements Func1
{
    private static final SignupFragment$Step3$$Lambda$17 instance;
    
    static {
        instance = new SignupFragment$Step3$$Lambda$17();
    }
    
    private SignupFragment$Step3$$Lambda$17() {
    }
    
    public static Func1 lambdaFactory$() {
        return SignupFragment$Step3$$Lambda$17.instance;
    }
    
    @Override
    public Object call(final Object o) {
        // An item that is not a Notification throws ClassCastException.
        return SignupFragment$Step3.isApiError((Notification)o);
    }
}
