/*
 * Func1 that holds a step and a string, and forwards each call to step.resendCode as (stored
 * string, call argument).
 */
package com.meituan.passport;

import rx.functions.Func1;

final class SignupFragment$Step2$$Lambda$1 implements Func1 {
    private final SignupFragment$Step2 step;
    private final String text;

    private SignupFragment$Step2$$Lambda$1(SignupFragment$Step2 step, String text) {
        this.step = step;
        this.text = text;
    }

    private static Func1 createInstance(SignupFragment$Step2 step, String text) {
        return new SignupFragment$Step2$$Lambda$1(step, text);
    }

    public static Func1 lambdaFactory$(SignupFragment$Step2 step, String text) {
        return createInstance(step,text);
    }

    public Object call(Object text) {
        // The parameter named text hides the field, so this.text is the stored string and text is
        // the incoming value.
        return step.resendCode(this.text,text);
    }
}
