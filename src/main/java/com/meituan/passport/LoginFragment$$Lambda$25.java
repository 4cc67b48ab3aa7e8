/*
 * Action1 that captures one AutoCompleteTextView and, for each click event, calls
 * LoginFragment.clearUsernameField with that field and the event.
 */
package com.meituan.passport;

import android.widget.AutoCompleteTextView;

import rx.android.view.OnClickEvent;
import rx.functions.Action1;

final class LoginFragment$$Lambda$25 implements Action1 {
    private final AutoCompleteTextView arg$1;

    private LoginFragment$$Lambda$25(AutoCompleteTextView autoCompleteTextView) {
        this.arg$1 = autoCompleteTextView;
    }

    private static Action1 get$Lambda(AutoCompleteTextView autoCompleteTextView) {
        return new LoginFragment$$Lambda$25(autoCompleteTextView);
    }

    public static Action1 lambdaFactory$(AutoCompleteTextView autoCompleteTextView) {
        return new LoginFragment$$Lambda$25(autoCompleteTextView);
    }

    @Override
    public void call(Object obj) {
        // The field comes from construction and the event comes from the stream. A fresh holder is
        // made per lambdaFactory$ call, so each binding clears only the text view it was built
        // with.
        LoginFragment.clearUsernameField(this.arg$1, (OnClickEvent) obj);
    }
}
