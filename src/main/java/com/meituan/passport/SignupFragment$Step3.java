/*
 * Runs the third sign-up step: the user types a password twice, and a valid pair is sent to the
 * account API with the mobile number and code from the fragment arguments. onCreate obtains the
 * API and app-info hook from PassportPlugins, and onViewCreated later uses them through
 * requestMobileSignUp. onViewCreated wires the two text fields into one stream of password pairs.
 * Each submit click samples the latest pair and takes one of three branches: length error,
 * mismatch, or a request. Request outcomes come back as Notification values that drive the
 * progress dialog, the error tips and the success handler.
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

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.AppInfoHook;
import com.meituan.passport.plugins.FingerPrintHook;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.pojo.User;

import rx.Notification;
import rx.Observable;
import rx.android.view.ViewObservable;
import rx.android.widget.WidgetObservable;

public class SignupFragment$Step3 extends RxFragment {

   private AppInfoHook appInfoHook;
   private AccountApi accountApi;


   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.accountApi = (AccountApi)PassportPlugins.getInstance().getRestAdapterHook().create(AccountApi.class);
      this.appInfoHook = PassportPlugins.getInstance().getAppInfoHook();
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_signup_step3, container, false);
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      ((SignupFragment)this.getParentFragment()).setStep(3);
      // Arguments must be set and carry "mobile" and "code"; both are passed unchanged into every
      // request built below.
      String mobile = this.getArguments().getString("mobile");
      String code = this.getArguments().getString("code");
      final TextView password = (TextView)view.findViewById(R.id.password);
      SignupFragment.popupSoftKeyBooard(password);
      final TextView confirmPassword = (TextView)view.findViewById(R.id.confirm_password);
      final Button submit = (Button)view.findViewById(R.id.submit);
      Observable pwdPair = Observable.<CharSequence, CharSequence, Pair>combineLatest(WidgetObservable.text(password, true).map(SignupFragment$Step3$$Lambda$1.lambdaFactory$()), WidgetObservable.text(confirmPassword, true).map(SignupFragment$Step3$$Lambda$2.lambdaFactory$()), SignupFragment$Step3$$Lambda$3.lambdaFactory$());
      this.bindLifeCycle(pwdPair.map(SignupFragment$Step3$$Lambda$4.lambdaFactory$()).distinctUntilChanged()).subscribe(SignupFragment$Step3$$Lambda$5.lambdaFactory$(submit));
      Observable submitClick = ViewObservable.clicks(submit).cast(Object.class);
      // withLatestFrom emits only on clicks, paired with the most recent password pair; typing
      // alone never reaches these three branches.
      Observable<Object> lengthInvalid = submitClick.withLatestFrom(pwdPair, SignupFragment$Step3$$Lambda$6.lambdaFactory$()).filter(SignupFragment$Step3$$Lambda$7.lambdaFactory$()).cast(Object.class);
      Observable<Object> contentNotEqual = submitClick.withLatestFrom(pwdPair, SignupFragment$Step3$$Lambda$8.lambdaFactory$()).filter(SignupFragment$Step3$$Lambda$9.lambdaFactory$()).cast(Object.class);
      Observable validPasswords = submitClick.withLatestFrom(pwdPair, SignupFragment$Step3$$Lambda$10.lambdaFactory$()).filter(SignupFragment$Step3$$Lambda$11.lambdaFactory$()).map(SignupFragment$Step3$$Lambda$12.lambdaFactory$());
      // switchMap drops an in-flight request when a newer valid click arrives. share() lets the
      // progress, error and success subscribers below use one upstream subscription, so each valid
      // click starts one request rather than one per subscriber.
      Observable submitSignUp = validPasswords.switchMap(SignupFragment$Step3$$Lambda$13.lambdaFactory$(this, mobile, code)).share();
      Observable progressState = validPasswords.map(SignupFragment$Step3$$Lambda$14.lambdaFactory$()).mergeWith(submitSignUp.filter(SignupFragment$Step3$$Lambda$15.lambdaFactory$()).map(SignupFragment$Step3$$Lambda$16.lambdaFactory$()));
      // The progress stream merges an event per valid submit with an event when the matching
      // request ends in error or completion.
      ProgressDialogFragment.bindProgressDialog(this.getChildFragmentManager(), this.bindLifeCycle(progressState));
      Observable apiExceptions = submitSignUp.filter(SignupFragment$Step3$$Lambda$17.lambdaFactory$()).map(SignupFragment$Step3$$Lambda$18.lambdaFactory$()).cast(ApiException.class);
      Observable ioErrors = submitSignUp.filter(SignupFragment$Step3$$Lambda$19.lambdaFactory$()).map(SignupFragment$Step3$$Lambda$20.lambdaFactory$());
      Observable finalInvalidUserHint = apiExceptions;
      // API failures, length errors and mismatches all end in the same handler built with both
      // fields; I/O failures are not included.
      this.bindLifeCycle(Observable.merge(new Observable[]{finalInvalidUserHint, lengthInvalid, contentNotEqual})).subscribe(SignupFragment$Step3$$Lambda$21.lambdaFactory$(password, confirmPassword));
      Observable errorBar = Observable.merge(new Observable[]{lengthInvalid.map(SignupFragment$Step3$$Lambda$22.lambdaFactory$(this)), contentNotEqual.map(SignupFragment$Step3$$Lambda$23.lambdaFactory$(this)), apiExceptions.map(SignupFragment$Step3$$Lambda$24.lambdaFactory$()), ioErrors.map(SignupFragment$Step3$$Lambda$25.lambdaFactory$(this))});
      this.avoidStateLoss(errorBar).subscribe(SignupFragment$Step3$$Lambda$26.lambdaFactory$(this));
      this.bindLifeCycle(submitSignUp.filter(SignupFragment$Step3$$Lambda$27.lambdaFactory$()).map(SignupFragment$Step3$$Lambda$28.lambdaFactory$())).subscribe(SignupFragment$Step3$$Lambda$29.lambdaFactory$(this));
      FingerPrintHook fingerPrintHook = PassportPlugins.getInstance().getFingerPrintHook();
      // The fingerprint hook observes the same submit clicks and both password fields, each field
      // tagged with a fixed label string.
      fingerPrintHook.recordClicks(submit, this.bindLifeCycle(ViewObservable.clicks(submit)));
      fingerPrintHook.recordTexts(password, "密码输入框");
      fingerPrintHook.recordTexts(confirmPassword, "密码确认输入框");
   }

   final Observable requestMobileSignUp(String mobile, String code, CharSequence password, String firstExtra, String secondExtra) {
      // The city id is read from the app-info hook at call time, and the password is converted to
      // a String only here.
      return this.accountApi.mobileSignUp(mobile, code, password.toString(), this.appInfoHook.getCityId(), firstExtra, secondExtra);
   }

   // Submit is enabled only when both fields are filled and have the same length
   static Boolean shouldEnableSubmit(Pair p) {
      return Boolean.valueOf(!TextUtils.isEmpty((CharSequence)p.first) && !TextUtils.isEmpty((CharSequence)p.second) && ((CharSequence)p.first).length() == ((CharSequence)p.second).length());
   }

   /**
    * These withLatestFrom combiners drop the click object and return the sampled pair unchanged.
    */
   static Pair passwordsForLengthCheck(Object o, Pair p) {
      return p;
   }

   static Boolean isLengthInvalid(Pair p) {
      // The check reads the first field's minimum and the second field's maximum. With "abc"/"abc"
      // it is true because 3 < 6; with "abcdef"/"abcdef" it is false.
      return Boolean.valueOf(((CharSequence)p.first).length() < 6 || ((CharSequence)p.second).length() > 32);
   }

   static Pair passwordsForEqualityCheck(Object o, Pair p) {
      return p;
   }

   /**
    * The negation of isLengthInvalid combined with the equality test. Together with
    * isLengthInvalid and isLengthValidAndEqual, every pair satisfies exactly one of the three
    * checks.
    */
   static Boolean isLengthValidButNotEqual(Pair p) {
      return Boolean.valueOf(((CharSequence)p.first).length() >= 6 && ((CharSequence)p.second).length() <= 32 && !TextUtils.equals((CharSequence)p.first, (CharSequence)p.second));
   }

   static Pair passwordsForSubmit(Object o, Pair p) {
      return p;
   }

   static Boolean isLengthValidAndEqual(Pair p) {
      // Only pairs passing this reach a request. For example, "secret1"/"secret1" passes, with
      // length 7 within 6..32 and equal text.
      return Boolean.valueOf(((CharSequence)p.first).length() >= 6 && ((CharSequence)p.second).length() <= 32 && TextUtils.equals((CharSequence)p.first, (CharSequence)p.second));
   }

   static CharSequence passwordOf(Pair p) {
      return (CharSequence)p.first;
   }

   final Observable submitSignUp(String mobile, String code, CharSequence password) {
      // materialize turns the request's error and completion into ordinary Notification items. A
      // failed sign-up therefore does not terminate the shared stream, and later clicks can still
      // submit.
      return ObservableUtils.additionalParams(SignupFragment$Step3$$Lambda$30.lambdaFactory$(this, mobile, code, password)).materialize();
   }

   static Boolean showProgressOnSubmit(CharSequence token) {
      return Boolean.valueOf(true);
   }

   static Boolean isErrorOrCompleted(Notification notice) {
      // OnNext gives false; OnError and OnCompleted give true. This marks when a request has
      // finished.
      return Boolean.valueOf(notice.isOnError()?true:notice.isOnCompleted());
   }

   static Boolean hideProgressOnEnd(Notification notice) {
      return Boolean.valueOf(false);
   }

   static Boolean isApiError(Notification notice) {
      // These two checks split every OnError by its throwable type. ApiException goes to the
      // server-message path, and any other throwable goes to the I/O path.
      return Boolean.valueOf(notice.isOnError() && notice.getThrowable() instanceof ApiException);
   }

   static Boolean isIoError(Notification notice) {
      return Boolean.valueOf(notice.isOnError() && !(notice.getThrowable() instanceof ApiException));
   }

   static void clearPasswords(TextView password, TextView confirmPassword, Object o) {
      password.setText("");
      confirmPassword.setText("");
      // Focus moves back to the first field after both are emptied, so the user re-enters from the
      // start.
      password.requestFocus();
   }

   final AlertDialogFragment.SimpleTipsWithKnownButton passwordLengthTips(Object i) {
      return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(this.getString(R.string.signup_tips_password_length_improper));
   }

   final AlertDialogFragment.SimpleTipsWithKnownButton passwordsNotEqualTips(Object i) {
      return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(this.getString(R.string.signup_tips_passwords_not_equal));
   }

   static AlertDialogFragment.SimpleTipsWithKnownButton apiErrorTips(ApiException errorResult) {
      // The server-supplied exception message is shown as the tip text as-is.
      return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(errorResult.getMessage());
   }

   final AlertDialogFragment.SimpleTipsWithKnownButton ioErrorTips(Throwable i) {
      // The clock-error text is chosen when Utils.isSSLValidError accepts the throwable; otherwise
      // the generic I/O text is used.
      return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(this.getString(Utils.isSSLValidError(i)?R.string.login_tips_system_clock_error:R.string.tips_io_error));
   }

   final void showTips(AlertDialogFragment.SimpleTipsWithKnownButton dialog) {
      // Tips are shown through the activity's fragment manager, not the child manager used for the
      // progress dialog, under the tag "tips".
      dialog.show(this.getActivity().getSupportFragmentManager(), "tips");
   }

   final void onSignUpSuccess(User user) {
      // The user is recorded as logged in before the activity closes, so whatever resumes next
      // sees the new session.
      UserCenter.getInstance(this.getActivity()).loginSuccess(user);
      this.getActivity().finish();
   }
}
