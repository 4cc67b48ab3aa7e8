/*
 * Stateless Func1, kept as one shared instance, that maps a text-change event to the text it
 * carries.
 */
package com.meituan.passport;

import rx.android.widget.OnTextChangeEvent;
import rx.functions.Func1;

final class SignupFragment$Step3$$Lambda$1 implements Func1
{
    private static final SignupFragment$Step3$$Lambda$1 instance;
    
    static {
        instance = new SignupFragment$Step3$$Lambda$1();
    }
    
    private SignupFragment$Step3$$Lambda$1() {
    }
    
    public static Func1 lambdaFactory$() {
        return SignupFragment$Step3$$Lambda$1.instance;
    }
    
    @Override
    public Object call(final Object o) {
        // An item that is not an OnTextChangeEvent throws ClassCastException; text() is returned
        // as a CharSequence, with no toString().
        return ((OnTextChangeEvent)o).text();
    }
}
