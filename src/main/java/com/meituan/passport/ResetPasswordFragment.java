/*
 * Runs the reset-password screen by combining the text of two password fields into one stream of
 * pairs. That stream enables the submit button, and on each click the latest pair is sorted into a
 * length error, a mismatch or a valid password. A valid password starts a reset request. The
 * request's outcomes are materialized into shared notifications that drive the progress dialog,
 * the error dialogs, the clearing of the fields and the success path. The "user" string from the
 * fragment arguments is sent with every request.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.passport.api.OpenApi;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.pojo.Result;

import rx.Notification;
import rx.Observable;
import rx.android.view.ViewObservable;
import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;

public class ResetPasswordFragment extends RxFragment {

    public ResetPasswordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.reset_password);

        Bundle args = getArguments();
        String user = args.getString("user");

        final TextView password = (TextView) view.findViewById(R.id.password);
        final TextView confirmPassword = (TextView) view.findViewById(R.id.confirm_password);

        Button submit = (Button) view.findViewById(R.id.submit);


        // Passing true makes each text stream emit the field's current text at once, so
        // combineLatest has a pair before the user types.
        Observable<? extends CharSequence> passwordTextW = WidgetObservable.text(password, true).map(OnTextChangeEvent::text);

        Observable<? extends CharSequence> passwordTextC = WidgetObservable.text(confirmPassword,true).map(OnTextChangeEvent::text);

        Observable<Pair<CharSequence, CharSequence>> password2And1 = Observable.combineLatest(passwordTextW, passwordTextC, Pair::new);

        // The button is enabled only when both fields are non-empty and of equal length, so
        // "abcdef" and "abcdeg" enable it and the mismatch is caught on click.
        // distinctUntilChanged skips repeated setEnabled calls with the same value.
        Observable<Boolean> canSubmit = bindLifeCycle(password2And1.map(p -> !TextUtils.isEmpty(p.first) && !TextUtils.isEmpty(p.second) && p.first.length() == p.second.length()).distinctUntilChanged());

        canSubmit.subscribe(submit::setEnabled);

        Observable<Object> submitEvents = ViewObservable.clicks(submit).cast(Object.class);

        // Each click takes the latest pair; a click before password2And1 has emitted is dropped.
        Observable<Pair<CharSequence, CharSequence>> password2And1OnSubmit = submitEvents.withLatestFrom(password2And1, (s, p) -> p);

        // The three filters send each click to exactly one branch. A first field shorter than 6 or
        // a second field longer than 32 is a length error; otherwise unequal text is a mismatch
        // and equal text is valid, for example "secret1" in both fields.
        Observable<Object> passwordErrorOnSubmit = password2And1OnSubmit.filter(p -> p.first.length() < 6 || p.second.length() > 32).cast(Object.class);
        Observable<Object> passwordNotEqualOnSubmit = password2And1OnSubmit.filter(p -> p.first.length() >= 6 && p.second.length() <= 32 && !TextUtils.equals(p.first, p.second)).cast(Object.class);
        Observable<CharSequence> validPassword = password2And1OnSubmit.filter(p -> p.first.length() >= 6 && p.second.length() <= 32 && TextUtils.equals(p.first, p.second)).map(p -> p.first);

        OpenApi openApi = PassportPlugins.getInstance().getRestAdapterHook().create(OpenApi.class);
        // switchMap drops an earlier request when a new valid submit arrives. materialize turns a
        // failure into a notification so the stream keeps running. share lets the several filters
        // below use one request instead of each subscription starting its own.
        Observable<Notification<Result>> resetResults = validPassword.switchMap(p -> ObservableUtils.additionalParams(
                (cookie, uuid) -> openApi.resetPassword(user, p.toString(), p.toString(), cookie, uuid)
        ).materialize()).share();

        // The dialog is shown on each valid submit and hidden when the request ends with an error
        // or completes.
        Observable<Boolean> progressUpdates = validPassword.map(p -> true).mergeWith(
                resetResults.filter(n -> n.isOnError() || n.isOnCompleted())
                        .map(n -> false)
        );
        ProgressDialogFragment.bindProgressDialog(getChildFragmentManager(), bindLifeCycle(progressUpdates));

        Observable<ApiException> apiErrors = resetResults.filter(n -> n.isOnError() && n.getThrowable() instanceof ApiException)
                .map(n -> (ApiException) n.getThrowable());
        Observable<Throwable> networkErrors = resetResults.filter(n -> n.isOnError() && !(n.getThrowable() instanceof ApiException))
                .map(n -> n.getThrowable());

        // API and validation errors clear both fields and refocus the first one; network errors
        // leave the input in place.
        bindLifeCycle(Observable.merge(apiErrors, passwordErrorOnSubmit, passwordNotEqualOnSubmit))
                .subscribe(e -> {
                    password.setText("");
                    confirmPassword.setText("");
                    password.requestFocus();
                });

        avoidStateLoss(Observable.merge(
                passwordErrorOnSubmit.map(e -> AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(getString(R.string.signup_tips_password_length_improper))),
                passwordNotEqualOnSubmit.map(e -> AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(getString(R.string.signup_tips_passwords_not_equal))),
                apiErrors.map(e -> AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(e.getMessage())),
                networkErrors.map(e -> AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(
                                getString(Utils.isSSLValidError(e) ? R.string.login_tips_system_clock_error : R.string.tips_io_error))
                )
        )).subscribe(dialog -> dialog.show(getActivity().getSupportFragmentManager(), "tips"));

        Observable<Result> userResults = bindLifeCycle(resetResults.filter(Notification::isOnNext).map(n -> (Result) n.getValue()));
        // Only a successful Result shows the toast and pops this screen off the back stack; an
        // unsuccessful Result does nothing here.
        userResults.filter(Result::success).subscribe(r -> {
            Toast.makeText(getActivity(), R.string.reset_password_success, Toast.LENGTH_SHORT).show();
            getFragmentManager().popBackStack();
        });
    }
}
