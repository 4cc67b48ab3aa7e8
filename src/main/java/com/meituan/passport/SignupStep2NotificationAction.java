/*
 * Binds a SignupFragment$Step2, a String and a TextView into an RxJava Action1 that forwards each
 * incoming Notification to goToStep3 along with the bound values. Each factory call builds a new
 * instance, because the values it captures differ from use to use.
 */
package com.meituan.passport;

import android.widget.TextView;

import rx.Notification;
import rx.functions.Action1;

final class SignupStep2NotificationAction implements Action1 {
    private final String value;
    private final SignupFragment$Step2 step;
    private final TextView view;

    private SignupStep2NotificationAction(final SignupFragment$Step2 step, final String value, final TextView view) {
        this.step = step;
        this.value = value;
        this.view = view;
    }

    private static Action1 get(final SignupFragment$Step2 step, final String value, final TextView textView) {
        return new SignupStep2NotificationAction(step, value, textView);
    }

    public static Action1 lambdaFactory$(final SignupFragment$Step2 step, final String s, final TextView textView) {
        return new SignupStep2NotificationAction(step, s, textView);
    }

    @Override
    public void call(final Object o) {
        // Every emission reuses the string and view captured at construction; only the
        // Notification changes between calls.
        this.step.goToStep3(this.value, this.view, (Notification)o);
    }
}
