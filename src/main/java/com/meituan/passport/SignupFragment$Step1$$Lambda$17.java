/*
 * Combines four Boolean inputs into one value through SignupFragment$Step1.canRequestCode.
 */
package com.meituan.passport;

import rx.functions.Func4;

final class SignupFragment$Step1$$Lambda$17 implements Func4 {
    private static final SignupFragment$Step1$$Lambda$17 instance = new SignupFragment$Step1$$Lambda$17();

    private SignupFragment$Step1$$Lambda$17() {
    }

    public static Func4 lambdaFactory$() {
        return instance;
    }

    /**
     * The arguments map by position: the first source feeds validMobile, then notPending,
     * termAccepted and noBlockingError. Swapping sources therefore swaps their meaning.
     */
    public Object call(Object validMobile, Object notPending, Object termAccepted, Object noBlockingError) {
        return SignupFragment$Step1.canRequestCode((Boolean) validMobile, (Boolean) notPending, (Boolean) termAccepted, (Boolean) noBlockingError);
    }
}
