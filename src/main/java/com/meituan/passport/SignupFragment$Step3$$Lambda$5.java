/*
 * Enables or disables the captured Button to match each Boolean received.
 */
package com.meituan.passport;

import android.widget.Button;

import rx.functions.Action1;

final class SignupFragment$Step3$$Lambda$5 implements Action1
{
    private final Button arg$1;
    
    private SignupFragment$Step3$$Lambda$5(final Button arg$1) {
        this.arg$1 = arg$1;
    }
    
    /**
     * Each factory call wraps the given button in a new instance.
     */
    public static Action1 lambdaFactory$(final Button arg$1) {
        return new SignupFragment$Step3$$Lambda$5(arg$1);
    }
    
    @Override
    public void call(final Object o) {
        // setEnabled takes a primitive, so a null item throws NullPointerException on unboxing.
        this.arg$1.setEnabled((Boolean) o);
    }
}
