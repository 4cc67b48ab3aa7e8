/*
 * Reports whether an rx Notification is of kind OnNext. It returns false for error and completion
 * notifications.
 */
package com.meituan.passport;

import rx.Notification;
import rx.functions.Func1;

final class SignupFragment$Step3$$Lambda$27 implements Func1
{
    private static final SignupFragment$Step3$$Lambda$27 instance;
    
    static {
        // The single shared instance is built once in the static initializer, since the function
        // holds no state.
        instance = new SignupFragment$Step3$$Lambda$27();
    }
    
    private SignupFragment$Step3$$Lambda$27() {
    }
    
    public static Func1 lambdaFactory$() {
        return SignupFragment$Step3$$Lambda$27.instance;
    }
    
    @Override
    public Object call(final Object o) {
        return ((Notification) o).isOnNext();
    }
}
