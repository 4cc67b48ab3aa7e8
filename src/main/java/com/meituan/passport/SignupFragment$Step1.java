/*
 * Drives the first signup screen, where a mobile number and a terms checkbox decide whether a
 * button may request a verification code. onCreate builds the AccountApi client, and onViewCreated
 * then wires the views into Rx streams. Each click becomes a request whose outcome is turned into
 * shared Notification values. Those values are split by filters into a pending flag, API errors
 * grouped by code, other errors, and a final filtered stream. The split streams drive the progress
 * dialog, the button's enabled state, the tip dialogs shown through showTips, and a callback that
 * gets the fragment and the mobile field.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.CaptchaDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.FingerPrintHook;
import com.meituan.passport.plugins.PassportPlugins;

import rx.Notification;
import rx.Observable;
import rx.android.view.OnClickEvent;
import rx.android.view.ViewObservable;
import rx.android.widget.WidgetObservable;

public class SignupFragment$Step1 extends RxFragment {
    /**
     * Set in onCreate, which runs before onViewCreated, so it exists before any request is built
     * through requestSignupCode.
     */
    private AccountApi accountApi;

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent must be a SignupFragment, or this cast throws ClassCastException.
        super.onViewCreated(view, savedInstanceState);
        ((SignupFragment) getParentFragment()).setStep(1);

        CheckBox term = (CheckBox) view.findViewById(R.id.term);
        // LinkMovementMethod lets links inside the checkbox text respond to taps.
        term.setMovementMethod(LinkMovementMethod.getInstance());

        View getCode = view.findViewById(R.id.get_verify_code);

        TextView mobile = (TextView) view.findViewById(R.id.mobile);

        SignupFragment.popupSoftKeyBooard(mobile);

        // Passing true makes both widget streams emit the current state as soon as they are
        // subscribed. That gives combineLatest a first value from them without waiting for input;
        // its other two inputs get their first value from startWith.
        Observable termAccepted = WidgetObservable.input(term, true)
                .map(SignupFragment$Step1$$Lambda$1.lambdaFactory$());
        Observable mobileText = WidgetObservable.text(mobile, true)
                .map(SignupFragment$Step1$$Lambda$2.lambdaFactory$());

        Observable<OnClickEvent> clickEvents = ViewObservable.clicks(getCode);
        // switchMap drops a request that is still running when a new click arrives. share() lets
        // all the filters below use one upstream subscription, so one click starts one request
        // instead of one per subscriber.
        Observable getCodeRequests = clickEvents.cast(Object.class)
                .switchMap(SignupFragment$Step1$$Lambda$3.lambdaFactory$(this, mobile)).share();

        // true when a request starts, false once it has errored or completed
        Observable pendingRequests = clickEvents.map(SignupFragment$Step1$$Lambda$4.lambdaFactory$())
                .mergeWith(getCodeRequests.filter(SignupFragment$Step1$$Lambda$5.lambdaFactory$())
                .map(SignupFragment$Step1$$Lambda$6.lambdaFactory$()));
        ProgressDialogFragment.bindProgressDialog(getChildFragmentManager(), bindLifeCycle(pendingRequests));

        // ApiException failures are cast so their code can be read; every other throwable goes to
        // codeRequestsOtherErrors.
        Observable codeRequestsApiErrors = getCodeRequests.filter(SignupFragment$Step1$$Lambda$7.lambdaFactory$())
                .map(SignupFragment$Step1$$Lambda$8.lambdaFactory$()).cast(ApiException.class);
        Observable codeRequestsOtherErrors = getCodeRequests.filter(SignupFragment$Step1$$Lambda$9.lambdaFactory$())
                .map(SignupFragment$Step1$$Lambda$10.lambdaFactory$());

        // All three filters read the same API error stream, so each ApiException is tested against
        // every one of them.
        Observable already101066Errors = codeRequestsApiErrors.filter(SignupFragment$Step1$$Lambda$11.lambdaFactory$());
        Observable already101090Errors = codeRequestsApiErrors.filter(SignupFragment$Step1$$Lambda$12.lambdaFactory$());
        Observable otherApiErrors = codeRequestsApiErrors.filter(SignupFragment$Step1$$Lambda$13.lambdaFactory$());

        // the button is enabled while the mobile is valid, no request is pending,
        // the terms are accepted and no 101090 error has been received
        Observable allValid = bindLifeCycle(Observable.combineLatest(
                mobileText.map(SignupFragment$Step1$$Lambda$14.lambdaFactory$()),
                pendingRequests.map(SignupFragment$Step1$$Lambda$15.lambdaFactory$()).startWith(true),
                termAccepted,
                already101090Errors.map(SignupFragment$Step1$$Lambda$16.lambdaFactory$()).startWith(true),
                SignupFragment$Step1$$Lambda$17.lambdaFactory$()
        ));

        // Each combined value sets whether the get-code button is enabled.
        allValid.subscribe(SignupFragment$Step1$$Lambda$18.lambdaFactory$(getCode));

        // The dialogs built for every kind of failure are merged, so one subscriber shows them
        // all.
        avoidStateLoss(Observable.merge(
                already101066Errors.map(SignupFragment$Step1$$Lambda$19.lambdaFactory$(mobile)),
                otherApiErrors.map(SignupFragment$Step1$$Lambda$20.lambdaFactory$()),
                codeRequestsOtherErrors.map(SignupFragment$Step1$$Lambda$21.lambdaFactory$(this))
        )).subscribe(SignupFragment$Step1$$Lambda$22.lambdaFactory$(this));

        bindLifeCycle(getCodeRequests.filter(SignupFragment$Step1$$Lambda$23.lambdaFactory$()))
                .subscribe(SignupFragment$Step1$$Lambda$24.lambdaFactory$(this, mobile));

        FingerPrintHook fingerPrintHook = PassportPlugins.getInstance().getFingerPrintHook();

        // Clicks are recorded from a new click stream on the same button, separate from
        // clickEvents.
        fingerPrintHook.recordClicks(getCode, bindLifeCycle(ViewObservable.clicks(getCode)));
        fingerPrintHook.recordTexts(mobile, "手机号码输入框");
    }

    /**
     * Reads the field when this method is called and sends no captcha.
     */
    final Observable requestSignupCode(TextView mobile, String fingerprint, String uuid) {
        return accountApi.mobileSignUpCode(mobile.getText().toString(), null, fingerprint, uuid);
    }

    /**
     * Same request as requestSignupCode, but with the captcha the user entered in place of null.
     */
    final Observable requestSignupCodeWithCaptcha(TextView mobile, String captchaCode, String fingerprint, String uuid) {
        return accountApi.mobileSignUpCode(mobile.getText().toString(), captchaCode, fingerprint, uuid);
    }

    /**
     * Goes through ObservableUtils.additionalParams, the same route requestCodeOnClick takes for
     * the first attempt.
     */
    final Observable resendWithCaptcha(TextView mobile, String captchaCode) {
        return ObservableUtils.additionalParams(SignupFragment$Step1$$Lambda$29.lambdaFactory$(this, mobile, captchaCode));
    }

    /**
     * Passes the error and the activity to CaptchaDialogFragment.captchaErrorResume, together with
     * a function that can resend for this field.
     */
    final Observable promptCaptchaOnError(TextView mobile, Throwable error) {
        return CaptchaDialogFragment.captchaErrorResume(error, getActivity(),
                SignupFragment$Step1$$Lambda$28.lambdaFactory$(this, mobile));
    }

    /**
     * Builds the request for one click. onErrorResumeNext sees a failure before materialize does,
     * so only the errors it does not recover from become onError notifications. materialize turns
     * the outcome into ordinary items, so a failed request does not end the outer click stream.
     */
    final Observable requestCodeOnClick(TextView mobile, Object clickEvent) {
        return ObservableUtils.additionalParams(SignupFragment$Step1$$Lambda$25.lambdaFactory$(this, mobile))
                .onErrorResumeNext(SignupFragment$Step1$$Lambda$26.lambdaFactory$(this, mobile))
                .map(SignupFragment$Step1$$Lambda$27.lambdaFactory$()).materialize();
    }

    /**
     * Every click counts as the start of a request; the event itself is ignored.
     */
    static Boolean pendingAfterClick(OnClickEvent event) {
        return true;
    }

    /**
     * An onNext alone does not end the pending state; only an error or a completion does.
     */
    static Boolean isErrorOrCompleted(Notification notification) {
        return notification.isOnError() || notification.isOnCompleted();
    }

    /**
     * Returns false for any notification.
     */
    static Boolean pendingAfterFinish(Notification notification) {
        return false;
    }

    /**
     * Together with isNonApiError, this puts every onError notification into exactly one of the
     * two groups; onNext and onCompleted match neither.
     */
    static Boolean isApiError(Notification notification) {
        return notification.isOnError() && notification.getThrowable() instanceof ApiException;
    }

    static Boolean isNonApiError(Notification notification) {
        return notification.isOnError() && !(notification.getThrowable() instanceof ApiException);
    }

    // 101066: the mobile number is already registered
    static Boolean isAlreadyRegistered(ApiException e) {
        return 101066 == e.code;
    }

    /**
     * Matches only code 101090. isNotAlreadyRegistered also matches that code, because it excludes
     * only 101066.
     */
    static Boolean isBlockingError(ApiException e) {
        return 101090 == e.code;
    }

    static Boolean isNotAlreadyRegistered(ApiException e) {
        return 101066 != e.code;
    }

    /**
     * A null input returns false without calling Utils.isMobilePhone.
     */
    static Boolean isValidMobile(CharSequence input) {
        return input != null && Utils.isMobilePhone(input.toString());
    }

    /**
     * Inverts the pending flag; a null value would throw when unboxed.
     */
    static Boolean isNotPending(Boolean pending) {
        return !pending;
    }

    /**
     * Maps every ApiException to false, whatever its code or message.
     */
    static Boolean noBlockingErrorAfter(ApiException e) {
        return false;
    }

    /**
     * All four values must be true. For example, a valid number with the terms unchecked gives
     * true && true && false && true, which is false. A null argument throws when unboxed.
     */
    static Boolean canRequestCode(Boolean validMobile, Boolean notPending, Boolean termAccepted, Boolean noBlockingError) {
        return validMobile && notPending && termAccepted && noBlockingError;
    }

    /**
     * Uses the number currently in the field, not anything taken from the exception.
     */
    static AlertDialogFragment.MobileAlreadyRegistered alreadyRegisteredAlert(TextView mobile, ApiException e) {
        return AlertDialogFragment.MobileAlreadyRegistered.newInstance(mobile.getText().toString());
    }

    /**
     * The dialog text is the exception's own message.
     */
    static AlertDialogFragment.SimpleTipsWithKnownButton apiErrorTips(ApiException se) {
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(se.getMessage());
    }

    /**
     * An SSL validation failure gets the system-clock tip; any other failure gets the generic I/O
     * tip.
     */
    final AlertDialogFragment.SimpleTipsWithKnownButton ioErrorTips(Throwable ioError) {
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(
                getString(Utils.isSSLValidError(ioError) ? R.string.login_tips_system_clock_error : R.string.tips_io_error));
    }

    /**
     * Needs an attached activity; if getActivity() returned null, this line would throw.
     */
    final void showTips(AlertDialogFragment tips) {
        tips.show(getActivity().getSupportFragmentManager(), "tips");
    }

    /**
     * True only for an onNext whose value is Boolean true; the cast throws if the value has any
     * other type.
     */
    static Boolean isCodeSent(Notification notification) {
        return notification.isOnNext() && (Boolean) notification.getValue();
    }

    /**
     * Stores the number under the "mobile" key and replaces whatever is in R.id.container.
     * commit() schedules the swap instead of running it at once.
     */
    final void goToStep2(TextView mobile, Notification getCodeRequestEvent) {
        Fragment step2 = new SignupFragment$Step2();
        Bundle args = new Bundle();
        args.putString("mobile", mobile.getText().toString());
        step2.setArguments(args);
        getFragmentManager().beginTransaction().replace(R.id.container, step2).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        return inflater.inflate(R.layout.fragment_signup_step1, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds the client through the plugin's rest adapter hook before any view exists.
        accountApi = PassportPlugins.getInstance().getRestAdapterHook().create(AccountApi.class);
    }

}
