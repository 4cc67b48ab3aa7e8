/*
 * Single shared Func1 that takes the throwable out of a Notification.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class SignupFragment$Step3$$Lambda$20 implements Func1
{
    private static final SignupFragment$Step3$$Lambda$20 instance;
    
    static {
        instance = new SignupFragment$Step3$$Lambda$20();
    }
    
    private SignupFragment$Step3$$Lambda$20() {
    }
    
    public static Func1 lambdaFactory$() {
        return SignupFragment$Step3$$Lambda$20.instance;
    }
    
    @Override
    public Object call(final Object o) {
        // Notification.getThrowable() is null unless the notification is an error, so non-error
        // items map to null.
        return ((Notification)o).getThrowable();
    }
}
