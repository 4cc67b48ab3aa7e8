/*
 * Drives the second signup screen, where the user types the verification code requested for the
 * mobile number taken from the fragment arguments and can request it again. onCreate builds the
 * AccountApi client that the request methods use. onViewCreated turns button clicks and text
 * changes into RxJava streams. resendCode and submitCode materialize their requests, so errors
 * arrive as Notification items instead of ending the click streams, and filters split the shared
 * request streams into separate branches. Those branches feed the resend button's label and
 * enabled state, one shared progress dialog, error tip dialogs and the move to step 3.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.CaptchaDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.FingerPrintHook;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.pojo.Result;

import java.util.concurrent.TimeUnit;

import rx.Notification;
import rx.Observable;
import rx.android.view.ViewObservable;
import rx.android.widget.WidgetObservable;

public class SignupFragment$Step2 extends RxFragment
{
    /**
     * Created in onCreate from the plugin's REST adapter hook; every request method below
     * dereferences it, so none of them may run before onCreate.
     */
    private AccountApi accountApi;

    /**
     * Requests a new signup code without a captcha, with the device's fingerprint and uuid.
     */
    final Observable requestSignupCode(final String tel, final String fingerprint, final String uuid) {
        // The null captcha argument is the only difference from requestSignupCodeWithCaptcha; the
        // AccountApi Observable is returned as is.
        return this.accountApi.mobileSignUpCode(tel, null, fingerprint, uuid);
    }

    /**
     * Same request as above, but it carries the captcha that the user typed.
     */
    final Observable requestSignupCodeWithCaptcha(final String tel, final String captcha, final String fingerprint, final String uuid) {
        return this.accountApi.mobileSignUpCode(tel, captcha, fingerprint, uuid);
    }

    /**
     * Sends the code request with the captcha through ObservableUtils.additionalParams.
     */
    final Observable resendCodeWithCaptcha(final String tel, final String captcha) {
        // The factory captures this fragment, tel and captcha when this method runs, so the
        // captcha sent is fixed then, however late the factory is invoked.
        return ObservableUtils.additionalParams(SignupStep2ResultPairFunc2.lambdaFactory$(this, tel, captcha));
    }

    /**
     * Hands the error, the host activity and a factory bound to tel to
     * CaptchaDialogFragment.captchaErrorResume and returns its Observable; getActivity() must be
     * non-null here, so the fragment has to be attached.
     */
    final Observable resumeOnCaptchaError(final String tel, final Throwable throwable) {
        return CaptchaDialogFragment.captchaErrorResume(throwable, this.getActivity(), SignupStep2StringFunc.lambdaFactory$(this, tel));
    }

    /**
     * Turns an interval tick into seconds remaining: ticks 0 to 59 give 59 down to 0, e.g. n = 0
     * gives 60 - 0 - 1 = 59 and n = 59 gives 0; a null n throws NullPointerException on unboxing.
     */
    static Long secondsLeft(final Long n) {
        return 60L - n - 1L;
    }

    final Observable checkSignupCode(final String tel, final TextView textView, final String fingerprint, final String uuid) {
        // The code is read from textView when this method runs, so later edits do not change a
        // request already built.
        return this.accountApi.mobileSignUpCheck(tel, textView.getText().toString(), fingerprint, uuid);
    }

    final Observable resendCode(final String tel, final Object o) {
        // o is ignored. onErrorResumeNext, bound to tel, gets the first chance to replace a
        // failure. materialize() then wraps values, errors and completion as Notification items,
        // so a failure reaches the outer click stream as an item and does not end it.
        return ObservableUtils.additionalParams(SignupStep2StringPairFunc.lambdaFactory$(this, tel)).onErrorResumeNext(SignupStep2ThrowableErrorFunc.lambdaFactory$(this, tel)).map(SignupStep2ResultSuccessFunc.lambdaFactory$()).materialize();
    }

    static Boolean isResendApiError(final Notification notification) {
        // Together with isResendNonApiError this puts every error notification in exactly one
        // branch, while onNext and onCompleted notifications match neither.
        return notification.isOnError() && notification.getThrowable() instanceof ApiException;
    }

    static Boolean isResendNonApiError(final Notification notification) {
        return notification.isOnError() && !(notification.getThrowable() instanceof ApiException);
    }

    static Boolean isResendBlockingError(final ApiException ex) {
        // True only for ApiException code 101090; every other code gives false.
        return 101090 == ex.code;
    }

    static Boolean markResendPending(final Object o) {
        // Returns true for any input, turning whatever it is mapped over into a started flag.
        return true;
    }

    static Boolean isResendFinished(final Notification notification) {
        // True for the terminal notifications, onError or onCompleted, and false for onNext; a
        // successful materialized request reports completion once, after its value.
        return notification.isOnError() || notification.isOnCompleted();
    }

    static Boolean markResendDone(final Notification notification) {
        // Always false, whatever notification arrives; the terminal counterpart of
        // markResendPending.
        return false;
    }

    // 60-second countdown before the code can be requested again
    static Observable resendCountdown(final Object o) {
        // startWith emits 60 at subscription time; interval then ticks 0, 1, ... 59 one second
        // apart and take(60) completes after the 60th tick, so the stream has 61 items spread over
        // 60 seconds.
        return Observable.interval(1L, TimeUnit.SECONDS).take(60).map(SignupStep2LongFunc.lambdaFactory$()).startWith(Long.valueOf(60L));
    }

    final String resendLabel(final Long n) {
        // n == 0 selects the plain retrieve text; otherwise the count is appended in parentheses,
        // e.g. n = 42 gives the retrieve-again text followed by (42). A null n throws on unboxing.
        return (n == 0L) ? this.getString(R.string.retrieve_verify_code) : (this.getString(R.string.retrieve_again) + "(" + n + ")");
    }

    static Boolean isCountdownOver(final Long n) {
        // Same zero test as resendLabel; a null n throws NullPointerException.
        return n == 0L;
    }

    static Boolean isResendIdle(final Boolean b) {
        // Logical negation; a null input throws NullPointerException on unboxing.
        return !b;
    }

    static Boolean blockResend(ApiException ex) {
        // Returns false for every ApiException, whatever its code.
        return false;
    }

    static Boolean canResend(final Boolean b, final Boolean b2, final Boolean b3) {
        // True only when all three flags are true; && short-circuits, but any null it reaches
        // throws on unboxing.
        return b && b2 && b3;
    }

    static Boolean isCodeEntered(final CharSequence charSequence) {
        // TextUtils.isEmpty treats null and zero length as empty, so only a non-empty sequence
        // returns true; whitespace alone still counts as entered.
        return !TextUtils.isEmpty(charSequence);
    }

    final Observable submitCode(final String s, final TextView textView, final Object o) {
        // As in resendCode, materialize() keeps request errors as Notification items so the submit
        // click stream survives them; o is ignored, and s and textView are captured by the
        // factory.
        return ObservableUtils.additionalParams(SignupStep2ResultPairFunc.lambdaFactory$(this, s, textView)).materialize();
    }

    static Boolean markCheckPending(final Object o) {
        return true;
    }

    static Boolean isCheckFinished(final Notification notification) {
        // Same terminal test as isResendFinished: onError or onCompleted, never onNext.
        return notification.isOnError() || notification.isOnCompleted();
    }

    static Boolean markCheckDone(final Notification notification) {
        return false;
    }

    static Boolean isCheckApiError(final Notification notification) {
        // Same split of error notifications as isResendApiError and isResendNonApiError.
        return notification.isOnError() && notification.getThrowable() instanceof ApiException;
    }

    static Boolean isCheckNonApiError(final Notification notification) {
        return notification.isOnError() && !(notification.getThrowable() instanceof ApiException);
    }

    static AlertDialogFragment.SimpleTipsWithKnownButton apiErrorTips(final ApiException ex) {
        // The exception's message text becomes the dialog body as it is.
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(ex.getMessage());
    }

    final AlertDialogFragment.SimpleTipsWithKnownButton nonApiErrorTips(final Throwable t) {
        // When Utils.isSSLValidError(t) is true the system clock tip is shown; every other
        // throwable gets the generic I/O tip.
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(this.getString(Utils.isSSLValidError(t) ? R.string.login_tips_system_clock_error : R.string.tips_io_error));
    }

    final void showTips(final AlertDialogFragment.SimpleTipsWithKnownButton simpleTipsWithKnownButton) {
        // Shown on the activity's support fragment manager under the tag tips; the fragment must
        // be attached, since getActivity() is null otherwise.
        simpleTipsWithKnownButton.show(this.getActivity().getSupportFragmentManager(), "tips");
    }

    static Boolean isCheckSuccess(final Notification notification) {
        // Only an onNext whose value is a Result with success() true counts; error and completed
        // notifications short-circuit to false before the cast, and a value of another type throws
        // ClassCastException.
        return notification.isOnNext() && ((Result) notification.getValue()).success();
    }

    /**
     * The notification is not used; the code is read from textView at the moment of navigation,
     * not when the request was sent.
     */
    final void goToStep3(final String s, final TextView textView, final Notification notification) {
        final Fragment step3 = new SignupFragment$Step3();
        final Bundle arguments = new Bundle();
        arguments.putString("mobile", s);
        arguments.putString("code", textView.getText().toString());
        step3.setArguments(arguments);
        // replace() swaps whatever fragment sits in the container for step 3; the transaction is
        // not added to the back stack.
        this.getFragmentManager().beginTransaction().replace(R.id.container, step3).commit();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The request methods all use accountApi, so this has to happen before any of them runs.
        this.accountApi = PassportPlugins.getInstance().getRestAdapterHook().create(AccountApi.class);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_signup_step2, viewGroup, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((SignupFragment)this.getParentFragment()).setStep(2);
        final Button button = (Button)view.findViewById(R.id.resend_code);
        final Observable cast = ViewObservable.clicks(button).cast(Object.class);
        // The mobile number must be in the arguments under the key mobile; with no arguments
        // Bundle this line throws NullPointerException.
        final String string = this.getArguments().getString("mobile");
        // switchMap drops the in-flight request when the button is clicked again, and share() lets
        // every branch below reuse one subscription, so a click sends one request, not one per
        // subscriber.
        final Observable share = cast.switchMap(SignupFragment$Step2$$Lambda$1.lambdaFactory$(this, string)).share();
        // Keeps some request notifications, maps them and narrows the results to ApiException; the
        // next filter narrows this stream further.
        final Observable cast2 = share.filter(SignupFragment$Step2$$Lambda$2.lambdaFactory$()).map(SignupFragment$Step2$$Lambda$3.lambdaFactory$()).cast(ApiException.class);
        final Observable map = share.filter(SignupStep2NotificationFunc4.lambdaFactory$()).map(SignupStep2NotificationMapFunc.lambdaFactory$());
        final Observable filter = cast2.filter(SignupStep2ApiExceptionFunc2.lambdaFactory$());
        // Merges a mapped value per click with mapped values from the shared request notifications
        // into one stream, which both the progress dialog and the enabled-state combination read.
        final Observable mergeWith = cast.map(SignupStep2ObjectFunc.lambdaFactory$()).mergeWith(share.filter(SignupStep2NotificationFunc2.lambdaFactory$()).map(SignupStep2NotificationFunc3.lambdaFactory$()));
        // This lifecycle-bound subscription keeps the shared request stream connected on its own,
        // separate from the branches built from it.
        this.bindLifeCycle(share).subscribe();
        // startWith(new Object()) runs the switchMap once as soon as the view exists, without a
        // click; each later item that passes the filter restarts the inner stream and switchMap
        // discards the previous one.
        final Observable share2 = share.filter(SignupFragment$Step2$$Lambda$10.lambdaFactory$()).cast(Object.class).startWith(new Object()).switchMap(SignupFragment$Step2$$Lambda$11.lambdaFactory$()).share();
        // Each share2 item is mapped by a function bound to this fragment, and the result goes to
        // an action that holds the resend button.
        this.bindLifeCycle(share2.map(SignupFragment$Step2$$Lambda$12.lambdaFactory$(this))).subscribe(SignupFragment$Step2$$Lambda$13.lambdaFactory$(button));
        final Observable map2 = share2.map(SignupFragment$Step2$$Lambda$14.lambdaFactory$());
        // combineLatest emits only after every source has emitted once, so each source is seeded
        // with startWith (false, true, true) and the button gets a state at once; after that, any
        // change recomputes it from the latest three values.
        this.bindLifeCycle(Observable.combineLatest(map2.startWith(false), mergeWith.map(SignupFragment$Step2$$Lambda$15.lambdaFactory$()).startWith(true), filter.map(SignupFragment$Step2$$Lambda$16.lambdaFactory$()).startWith(true), SignupFragment$Step2$$Lambda$17.lambdaFactory$())).subscribe(SignupFragment$Step2$$Lambda$18.lambdaFactory$(button));
        final Button button2 = (Button)view.findViewById(R.id.submit);
        final Observable cast3 = ViewObservable.clicks(button2).cast(Object.class);
        final TextView textView = (TextView)view.findViewById(R.id.code);
        SignupFragment.popupSoftKeyBooard(textView);
        // The true argument makes WidgetObservable.text emit the current text at once, so the
        // submit button gets a state before any typing.
        final Observable bindLifeCycle = this.bindLifeCycle(WidgetObservable.text(textView, true).map(SignupFragment$Step2$$Lambda$19.lambdaFactory$()).map(SignupFragment$Step2$$Lambda$20.lambdaFactory$()));
        bindLifeCycle.subscribe(SignupFragment$Step2$$Lambda$21.lambdaFactory$(button2));
        // Same switchMap and share() pattern as the resend stream: a new submit click drops the
        // pending request, and all branches share one subscription.
        final Observable share3 = cast3.switchMap(SignupFragment$Step2$$Lambda$22.lambdaFactory$(this, string, textView)).share();
        final Observable mergeWith2 = cast3.map(SignupFragment$Step2$$Lambda$23.lambdaFactory$()).mergeWith(share3.filter(SignupFragment$Step2$$Lambda$24.lambdaFactory$()).map(SignupFragment$Step2$$Lambda$25.lambdaFactory$()));
        // One progress dialog serves both flows. It is fed by the merged submit and resend signals
        // and bound to the lifecycle.
        ProgressDialogFragment.bindProgressDialog(this.getChildFragmentManager(), this.bindLifeCycle(mergeWith2.mergeWith(mergeWith)));
        final Observable map3 = share3.filter(SignupFragment$Step2$$Lambda$26.lambdaFactory$()).map(SignupFragment$Step2$$Lambda$27.lambdaFactory$()).cast(ApiException.class);
        final Observable map4 = share3.filter(SignupFragment$Step2$$Lambda$28.lambdaFactory$()).map(SignupFragment$Step2$$Lambda$29.lambdaFactory$());
        // ApiException items from submit and resend are merged and mapped by one function, other
        // throwables by a function bound to this fragment; avoidStateLoss wraps the merged result
        // before the action bound to this fragment receives it.
        this.avoidStateLoss(Observable.merge(map3.mergeWith(cast2).map(SignupStep2ApiExceptionFunc.lambdaFactory$()), map4.mergeWith(map).map(SignupStep2ThrowableFunc.lambdaFactory$(this)))).subscribe(SignupStep2TipsAction.lambdaFactory$(this));
        // Submit notifications that pass the filter go to an action that captures the mobile
        // number and the code view.
        this.bindLifeCycle(share3.filter(SignupStep2NotificationFunc.lambdaFactory$())).subscribe(SignupStep2NotificationAction.lambdaFactory$(this, string, textView));
        final FingerPrintHook fingerPrintHook = PassportPlugins.getInstance().getFingerPrintHook();
        // Clicks on both buttons, and the code view's text under a fixed label, are reported to
        // the fingerprint hook.
        fingerPrintHook.recordClicks(button, this.bindLifeCycle(ViewObservable.clicks(button)));
        fingerPrintHook.recordClicks(button2, this.bindLifeCycle(ViewObservable.clicks(button2)));
        fingerPrintHook.recordTexts(textView, "\u9a8c\u8bc1\u7801\u8f93\u5165\u6846");
    }
}
