/*
 * Takes fingerprint and uuid Strings and returns the captured step's requestSignupCodeWithCaptcha
 * result, using the captured mobile TextView and captcha code.
 */
package com.meituan.passport;

import android.widget.TextView;

import rx.functions.Func2;

final class SignupFragment$Step1$$Lambda$29 implements Func2 {
    private final SignupFragment$Step1 step;
    private final TextView mobile;
    private final String captchaCode;

    private SignupFragment$Step1$$Lambda$29(SignupFragment$Step1 step, TextView mobile, String captchaCode) {
        this.step = step;
        this.mobile = mobile;
        this.captchaCode = captchaCode;
    }

    private static Func2 createInstance(SignupFragment$Step1 step, TextView mobile, String captchaCode) {
        return new SignupFragment$Step1$$Lambda$29(step, mobile, captchaCode);
    }

    /**
     * The captcha code is fixed when the instance is made, so each new code entered needs a new
     * instance from this factory.
     */
    public static Func2 lambdaFactory$(SignupFragment$Step1 step, TextView mobile, String captchaCode) {
        return createInstance(step, mobile, captchaCode);
    }

    /**
     * Arguments map by position, first to fingerprint and second to uuid. The captured values
     * always come first in the forwarded call.
     */
    public Object call(Object fingerprint, Object uuid) {
        return step.requestSignupCodeWithCaptcha(mobile, captchaCode, (String) fingerprint, (String) uuid);
    }
}
