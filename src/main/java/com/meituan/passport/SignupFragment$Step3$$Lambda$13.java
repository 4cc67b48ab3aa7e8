/*
 * Func1 bound to one Step3 fragment and two strings; it hands each incoming item, cast to
 * CharSequence, to that fragment's submitSignUp.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class SignupFragment$Step3$$Lambda$13 implements Func1
{
    /**
     * Set once at construction; on every call arg$2 and arg$3 are passed to submitSignUp in this
     * order, ahead of the item.
     */
    private final SignupFragment$Step3 arg$1;
    private final String arg$2;
    private final String arg$3;
    
    private SignupFragment$Step3$$Lambda$13(final SignupFragment$Step3 arg$1, final String arg$2, final String arg$3) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
        this.arg$3 = arg$3;
    }
    
    private static Func1 get$Lambda(final SignupFragment$Step3 step3, final String s, final String s2) {
        return new SignupFragment$Step3$$Lambda$13(step3, s, s2);
    }
    
    /**
     * Builds a new object on every call, unlike the single-instance functions, because each one
     * carries its own fragment and strings.
     */
    public static Func1 lambdaFactory$(final SignupFragment$Step3 step3, final String s, final String s2) {
        return new SignupFragment$Step3$$Lambda$13(step3, s, s2);
    }
    
    @Override
    public Object call(final Object o) {
        // An item that is not a CharSequence throws ClassCastException before submitSignUp runs.
        return this.arg$1.submitSignUp(this.arg$2, this.arg$3, (CharSequence)o);
    }
}
