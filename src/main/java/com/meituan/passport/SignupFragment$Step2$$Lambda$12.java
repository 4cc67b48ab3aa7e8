/*
 * Func1 bound to one step that casts each argument to Long and returns step.resendLabel for it.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class SignupFragment$Step2$$Lambda$12 implements Func1 {
    /**
     * Fixed at creation; each lambdaFactory$ call makes a new instance, unlike the shared
     * singletons in the stateless adapters.
     */
    private final SignupFragment$Step2 step;

    private SignupFragment$Step2$$Lambda$12(SignupFragment$Step2 step) {
        this.step = step;
    }

    private static Func1 createInstance(SignupFragment$Step2 step) {
        return new SignupFragment$Step2$$Lambda$12(step);
    }

    public static Func1 lambdaFactory$(SignupFragment$Step2 step) {
        return createInstance(step);
    }

    public Object call(Object time) {
        return this.step.resendLabel((Long)time);
    }
}
