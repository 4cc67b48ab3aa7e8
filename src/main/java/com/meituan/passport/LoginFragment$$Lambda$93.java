/*
 * Func1 that calls captcha on the CaptchaApi captured at creation with each emitted String, and
 * returns that call's result unchanged.
 */
package com.meituan.passport;

import com.meituan.passport.api.CaptchaApi;

import rx.functions.Func1;

final class LoginFragment$$Lambda$93 implements Func1 {
    private final CaptchaApi arg$1;

    private LoginFragment$$Lambda$93(CaptchaApi captchaApi) {
        this.arg$1 = captchaApi;
    }

    private static Func1 get$Lambda(CaptchaApi captchaApi) {
        return new LoginFragment$$Lambda$93(captchaApi);
    }

    /**
     * A new instance is built per call, holding the given CaptchaApi for all later items.
     */
    public static Func1 lambdaFactory$(CaptchaApi captchaApi) {
        return new LoginFragment$$Lambda$93(captchaApi);
    }

    @Override // rx.functions.Func1
    public Object call(Object input) {
        // A non-String item fails the cast.
        return this.arg$1.captcha((String) input);
    }
}
