/*
 * Stateless Func1, kept as one shared instance, that maps a text-change event to the text it
 * carries.
 */
package com.meituan.passport;

import rx.android.widget.OnTextChangeEvent;
import rx.functions.Func1;

final class SignupFragment$Step3$$Lambda$2 implements Func1
{
    private static final SignupFragment$Step3$$Lambda$2 instance;
    
    static {
        instance = new SignupFragment$Step3$$Lambda$2();
    }
    
    private SignupFragment$Step3$$Lambda$2() {
    }
    
    public static Func1 lambdaFactory$() {
        return SignupFragment$Step3$$Lambda$2.instance;
    }
    
    @Override
    public Object call(final Object o) {
        // An item that is not an OnTextChangeEvent throws ClassCastException; the CharSequence
        // from text() is returned without toString().
        return ((OnTextChangeEvent)o).text();
    }
}
