/*
 * Joins two String emissions with a bound string and TextView by calling checkSignupCode on the
 * bound SignupFragment$Step2, as an RxJava Func2 for operators that pair two streams. Each factory
 * call builds a new instance, because the captured values differ from use to use.
 */
package com.meituan.passport;

import android.widget.TextView;

import rx.functions.Func2;

final class SignupStep2ResultPairFunc implements Func2 {
    private final String value;
    private final SignupFragment$Step2 step;
    private final TextView view;

    private SignupStep2ResultPairFunc(final SignupFragment$Step2 step, final String value, final TextView view) {
        this.step = step;
        this.value = value;
        this.view = view;
    }

    private static Func2 get(final SignupFragment$Step2 step, final String value, final TextView textView) {
        return new SignupStep2ResultPairFunc(step, value, textView);
    }

    public static Func2 lambdaFactory$(final SignupFragment$Step2 step, final String s, final TextView textView) {
        return new SignupStep2ResultPairFunc(step, s, textView);
    }

    @Override
    public Object call(final Object o, final Object o2) {
        // The bound string and view come first, then the two emitted values in the order Func2
        // receives them. A non-String argument throws ClassCastException.
        return this.step.checkSignupCode(this.value, this.view, (String)o, (String)o2);
    }
}
