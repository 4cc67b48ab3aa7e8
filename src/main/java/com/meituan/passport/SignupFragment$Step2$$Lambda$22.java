/*
 * Func1 that holds a step, a string and a view, and passes each click value to step.submitCode
 * together with them.
 */
package com.meituan.passport;

import android.widget.TextView;

import rx.functions.Func1;

final class SignupFragment$Step2$$Lambda$22 implements Func1 {
    /**
     * All three fields are fixed when the instance is created, so every click is submitted with
     * the same string and view.
     */
    private final SignupFragment$Step2 step;
    private final String text;
    private final TextView view;

    private SignupFragment$Step2$$Lambda$22(SignupFragment$Step2 step, String text, TextView view) {
        this.step = step;
        this.text = text;
        this.view = view;
    }

    private static Func1 createInstance(SignupFragment$Step2 step, String text, TextView view) {
        return new SignupFragment$Step2$$Lambda$22(step, text, view);
    }

    public static Func1 lambdaFactory$(SignupFragment$Step2 step, String text, TextView view) {
        return createInstance(step,text,view);
    }

    public Object call(Object clickAction) {
        // The arguments go in the order string, view, click value, which matches the parameter
        // order of submitCode.
        return step.submitCode(text, view, clickAction);
    }
}
