package com.meituan.passport;

import rx.android.widget.OnTextChangeEvent;
import rx.functions.Func1;

/**
 * Stateless Func1 that takes the current text out of an OnTextChangeEvent. Any other argument type
 * throws ClassCastException.
 */
final class SignupFragment$Step2$$Lambda$19 implements Func1 {
    private static final SignupFragment$Step2$$Lambda$19 instance = new SignupFragment$Step2$$Lambda$19();

    private SignupFragment$Step2$$Lambda$19() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object onTextChangeEvent) {
        return ((OnTextChangeEvent)onTextChangeEvent).text();
    }
}
