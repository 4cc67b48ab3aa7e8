/*
 * Takes two Strings and forwards them after the captured values to arg$1.requestMobileSignUp.
 */
package com.meituan.passport;

import rx.functions.Func2;

final class SignupFragment$Step3$$Lambda$30 implements Func2
{
    private final SignupFragment$Step3 arg$1;
    private final String arg$2;
    private final String arg$3;
    private final CharSequence arg$4;
    
    private SignupFragment$Step3$$Lambda$30(final SignupFragment$Step3 arg$1, final String arg$2, final String arg$3, final CharSequence arg$4) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
        this.arg$3 = arg$3;
        this.arg$4 = arg$4;
    }
    
    /**
     * The two Strings and the CharSequence are fixed at creation, so changed inputs need a new
     * instance from this factory.
     */
    public static Func2 lambdaFactory$(final SignupFragment$Step3 arg$1, final String arg$2, final String arg$3, final CharSequence arg$4) {
        return new SignupFragment$Step3$$Lambda$30(arg$1, arg$2, arg$3, arg$4);
    }
    
    @Override
    public Object call(final Object o, final Object o2) {
        // The call order is arg$2, arg$3, arg$4, then the first and the second call argument. Both
        // call arguments are cast to String.
        return this.arg$1.requestMobileSignUp(this.arg$2, this.arg$3, this.arg$4, (String) o, (String) o2);
    }
}
