/*
 * Bound to one SignupFragment$Step1 instance, this function turns a Throwable into whatever that
 * step's ioErrorTips method returns.
 */
package com.meituan.passport;

import rx.functions.Func1;

final class SignupFragment$Step1$$Lambda$21 implements Func1 {
    private final SignupFragment$Step1 step;

    private SignupFragment$Step1$$Lambda$21(SignupFragment$Step1 step) {
        this.step = step;
    }

    private static Func1 createInstance(SignupFragment$Step1 step) {
        return new SignupFragment$Step1$$Lambda$21(step);
    }

    /**
     * This keeps a reference to the step, unlike the stateless forwarders, so each factory call
     * creates a separate object.
     */
    public static Func1 lambdaFactory$(SignupFragment$Step1 step) {
        return createInstance(step);
    }

    public Object call(Object ioError) {
        return step.ioErrorTips((Throwable) ioError);
    }
}
