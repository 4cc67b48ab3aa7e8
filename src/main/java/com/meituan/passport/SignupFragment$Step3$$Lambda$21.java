/*
 * Action1 holding two TextViews; it passes both views, followed by each incoming item, to
 * SignupFragment$Step3.clearPasswords.
 */
package com.meituan.passport;

import android.widget.TextView;

import rx.functions.Action1;

final class SignupFragment$Step3$$Lambda$21 implements Action1
{
    /**
     * Passed to clearPasswords in construction order, arg$1 first and arg$2 second.
     */
    private final TextView arg$1;
    private final TextView arg$2;
    
    private SignupFragment$Step3$$Lambda$21(final TextView arg$1, final TextView arg$2) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
    }
    
    private static Action1 get$Lambda(final TextView textView, final TextView textView2) {
        return new SignupFragment$Step3$$Lambda$21(textView, textView2);
    }
    
    /**
     * Builds a new object on every call because each one carries its own pair of views.
     */
    public static Action1 lambdaFactory$(final TextView textView, final TextView textView2) {
        return new SignupFragment$Step3$$Lambda$21(textView, textView2);
    }
    
    @Override
    public void call(final Object o) {
        SignupFragment$Step3.clearPasswords(this.arg$1, this.arg$2, o);
    }
}
