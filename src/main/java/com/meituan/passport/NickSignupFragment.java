/*
 * Builds a username sign-up screen from reactive streams. Text-field changes are combined into
 * Form snapshots, and each submit click samples the latest one, which the password checks split
 * into a length-error, mismatch or valid branch. Valid forms call accountApi.signUpByNick, and the
 * shared, materialized result drives error tips, field clearing and focus moves, the progress
 * dialog and the submit button's enabled state, and on success it logs in and closes the activity.
 * A separate loop loads captcha images on start, on clicks of the image or refresh view, and after
 * API errors, publishing the results through captchaSubject.
 */
package com.meituan.passport;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.api.CaptchaApi;
import com.meituan.passport.dialogs.AlertDialogFragment.SimpleTipsWithKnownButton;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.plugins.UUIDHook;
import com.meituan.passport.pojo.User;

import java.util.Arrays;
import java.util.List;

import rx.Notification;
import rx.Observable;
import rx.android.view.OnClickEvent;
import rx.android.view.ViewObservable;
import rx.android.widget.WidgetObservable;
import rx.subjects.PublishSubject;

/**
 * 用户名注册
 */
public class NickSignupFragment extends RxFragment {

  /**
   * Both clients are built in onCreate, which runs before onViewCreated, where the sign-up and
   * captcha streams call them.
   */
  AccountApi accountApi;
  CaptchaApi captchaApi;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    accountApi = PassportPlugins.getInstance().getRestAdapterHook().create(AccountApi.class);
    captchaApi = PassportPlugins.getInstance().getRestAdapterHook().create(CaptchaApi.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_nick_signup, container, false);
  }

  @Override public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    CheckBox termBox = (CheckBox) view.findViewById(R.id.term);
    // LinkMovementMethod lets link spans in the checkbox label respond to taps.
    termBox.setMovementMethod(LinkMovementMethod.getInstance());

    TextView nick = (TextView) view.findViewById(R.id.username);
    TextView password = (TextView) view.findViewById(R.id.password);
    TextView confirmPassword = (TextView) view.findViewById(R.id.confirm_password);
    ImageView captchaImage = (ImageView) view.findViewById(R.id.captcha_image);
    View captchaLoadingView = view.findViewById(R.id.captcha_loading_progress);
    EditText captchaText = (EditText) view.findViewById(R.id.captcha);

    View submitButton = view.findViewById(R.id.submit);

    Observable<Object> submitClicks = ViewObservable.clicks(submitButton).cast(Object.class);

    // Passing true makes each text stream emit its current value on subscription, so combineLatest
    // yields a Form before the user has typed in all four fields.
    Observable<Form> forms = Observable.combineLatest(
        WidgetObservable.text(nick, true).map(input -> input.text()),
        WidgetObservable.text(password, true).map(input -> input.text()),
        WidgetObservable.text(confirmPassword, true).map(input -> input.text()),
        WidgetObservable.text(captchaText, true).map(input -> input.text()),
        (username, password1, confirm, captcha) -> new Form(username, password1, confirm, captcha)
    );

    // Each click takes the most recent Form, and a click arriving before forms has emitted is
    // dropped.
    Observable<Form> submitForms = submitClicks.withLatestFrom(forms, (click, form) -> form);

    // The three filters send every submitted form down exactly one branch: length outside 6..32
    // inclusive, in range but different from the confirmation, or valid. For example, a
    // 5-character password is a length error, and an 8-character one with a different confirmation
    // is a mismatch.
    Observable<Object> passwordLengthInvalid = submitForms.filter(form -> {
      return form.password.length() < 6 || form.password.length() > 32;
    }).cast(Object.class);
    Observable<Object> passwordMismatch = submitForms.filter(form -> {
      return form.password.length() >= 6 && form.password.length() <= 32
          && !TextUtils.equals(form.password, form.confirmPassword);
    }).cast(Object.class);

    Observable<Form> validForms = submitForms.filter(form -> {
      return form.password.length() >= 6 && form.password.length() <= 32
          && TextUtils.equals(form.password, form.confirmPassword);
    });

    // switchMap drops the result of an earlier request when a newer valid form arrives.
    // materialize turns failures into Notification values so one error does not end the stream.
    // share() lets the many subscribers below use one upstream subscription rather than each
    // starting its own.
    Observable<Notification<User>> signUpResults = validForms.switchMap(form -> {
      return ObservableUtils
          .additionalParams(
              (deviceUuid, source) -> accountApi.signUpByNick(form.username.toString(),
                  form.password.toString(), form.captcha.toString(), deviceUuid, source))
          .materialize();
    }).share();

    Observable<ApiException> signUpErrors = signUpResults
        .filter(notification -> notification.isOnError()
            && notification.getThrowable() instanceof ApiException)
        .map(notification -> (ApiException) notification.getThrowable());

    // ApiException codes in this list move focus to the username field, and the codes in the next
    // two filters clear the passwords or focus the captcha. Every ApiException message is still
    // shown as a tip.
    List<Integer> inlineErrorCodes =
        Arrays.asList(101022, 101023, 101018, 101017, 101021, 101020);

    Observable<ApiException> signUpInlineErrors =
        signUpErrors.filter(e -> inlineErrorCodes.contains(e.code));
    Observable<ApiException> signUpClearPasswordErrors = signUpErrors
        .filter(e -> (101024 == e.code || 101087 == e.code));
    Observable<ApiException> signUpCaptchaErrors =
        signUpErrors.filter(e -> 101061 == e.code);

    // Errors other than ApiException get a fixed message: the system-clock text when
    // Utils.isSSLValidError matches, otherwise the IO error text.
    Observable<Throwable> nonApiErrors = signUpResults
        .filter(n -> n.isOnError() && !(n.getThrowable() instanceof ApiException))
        .map(n -> n.getThrowable());

    Observable<String> tipsMessages = Observable.merge(
        passwordLengthInvalid.map(o -> getString(R.string.signup_tips_password_length_improper)),
        passwordMismatch.map(o -> getString(R.string.signup_tips_passwords_not_equal)),
        signUpErrors.map(o -> o.getMessage()),
        nonApiErrors.map(
            e -> getString(Utils.isSSLValidError(e)
                ? R.string.login_tips_system_clock_error
                : R.string.tips_io_error))
    );

    // The value is true when a valid form is sent and false once its materialized result ends in
    // completion or error. It drives the progress dialog and the button's idle flag.
    Observable<Boolean> signUpIncomplete = validForms.map(form -> true);
    Observable<Boolean> signUpComplete =
        signUpResults.filter(n -> n.isOnCompleted() || n.isOnError()).map(n -> false);
    Observable<Boolean> signUpNotComplete = Observable.merge(signUpIncomplete, signUpComplete);

    View captchaRefresh = view.findViewById(R.id.change_captcha);

    Observable<OnClickEvent> captchaRefreshButtonClicks = ViewObservable.clicks(captchaRefresh);

    Observable<OnClickEvent> captchaImageClicks = ViewObservable.clicks(captchaImage);

    // Captcha fetch results are published here so that the image, the loading indicator and
    // onceInInterval all see the same notifications.
    PublishSubject<Notification<Bitmap>> captchaSubject = PublishSubject.create();

    // startWith fetches the first captcha when the view is created. Merging signUpErrors fetches a
    // new captcha after any API error, which matches the captcha field being cleared on those
    // errors.
    Observable<Object> captchaRefreshes = ObservableUtils.onceInInterval(Observable.<Object>merge(
        captchaRefreshButtonClicks,
        captchaImageClicks,
        signUpErrors).startWith(new Object()), captchaSubject);

    UUIDHook uuidHook = PassportPlugins.getInstance().getUUIDHook();

    // switchMap keeps only the newest fetch. The UUID is resolved first and passed to
    // captchaApi.captcha, and failures are materialized instead of ending the loop.
    Observable<Notification<Bitmap>> captchaFetchResults = bindLifeCycle(captchaRefreshes.switchMap(o -> {
      return uuidHook.UUIDObservable().flatMap(captchaApi::captcha).materialize();
    }));

    captchaFetchResults.subscribe(captchaSubject);

    Observable<Bitmap> captchas = bindLifeCycle(captchaSubject.filter(
        Notification::isOnNext).map(Notification::getValue));

    captchas.subscribe(captchaImage::setImageBitmap);

    // Loading turns on at each refresh and off at each notification from captchaSubject, so a
    // failed fetch also hides the spinner and shows the image view again.
    Observable<Boolean> captchaLoading = bindLifeCycle(captchaRefreshes.map(o -> true)
        .mergeWith(captchaSubject.map(o -> false)));

    bindLifeCycle(captchaRefreshes).subscribe(o -> {
      captchaText.setText("");
    });

    bindLifeCycle(captchaLoading.map(loading -> loading ? View.VISIBLE : View.INVISIBLE))
        .subscribe(captchaLoadingView::setVisibility);
    bindLifeCycle(captchaLoading.map(loading -> loading ? View.INVISIBLE : View.VISIBLE))
        .subscribe(captchaImage::setVisibility);

    ProgressDialogFragment.bindProgressDialog(getChildFragmentManager(),
        bindLifeCycle(signUpNotComplete));

    // The button is enabled only when all fields are filled with equal-length passwords, the terms
    // box is checked and no sign-up is in flight. startWith(true) supplies the idle value before
    // any submit.
    Observable<Boolean> buttonEnabled = bindLifeCycle(Observable.combineLatest(
        forms.map(form -> form.ready()),
        WidgetObservable.input(termBox, true).map(c -> c.value()),
        signUpNotComplete.map(b -> !b)
            .startWith(true),
        (ready, agree, idle) -> ready && agree && idle
    ));

    buttonEnabled.subscribe(submitButton::setEnabled);

    bindLifeCycle(signUpErrors).subscribe(o -> captchaText.setText(""));

    Observable<Object> clearPasswordTriggers = Observable.merge(
        passwordLengthInvalid,
        passwordMismatch,
        signUpClearPasswordErrors);

    // Every tip message, whether from a local check or a failed request, becomes a dialog shown
    // with the tag "tips".
    avoidStateLoss(tipsMessages
        .map(message -> SimpleTipsWithKnownButton.newInstance(message)))
        .subscribe(dialogFragment -> dialogFragment.show(getActivity()
            .getSupportFragmentManager(), "tips"));


    // Both password fields are emptied and focus returns to the first one on a local length or
    // mismatch error and on server codes 101024 and 101087.
    bindLifeCycle(clearPasswordTriggers).subscribe(o -> {
      password.setText("");
      confirmPassword.setText("");
      password.requestFocus();
    });

    bindLifeCycle(signUpInlineErrors).subscribe(e -> nick.requestFocus());

    bindLifeCycle(signUpCaptchaErrors).subscribe(e -> captchaText.requestFocus());

    // A successful response emits the User, which is handed to UserCenter before the hosting
    // activity is closed.
    bindLifeCycle(signUpResults.filter(Notification::isOnNext).map(Notification::getValue))
        .subscribe(user -> {
          UserCenter.getInstance(getActivity()).loginSuccess(user);
          getActivity().finish();
        });
  }

  /**
   * Holds the four inputs as captured at a text change.
   */
  static class Form {
    final CharSequence username;
    final CharSequence password;
    final CharSequence confirmPassword;
    final CharSequence captcha;

    Form(CharSequence username, CharSequence password, CharSequence confirmPassword,
        CharSequence captcha) {
      this.username = username;
      this.password = password;
      this.confirmPassword = confirmPassword;
      this.captcha = captcha;
    }

    /**
     * Checks only that no field is empty and that both passwords have the same length; the
     * contents and the 6..32 range are checked after a submit click. For example, "abc123" and
     * "abc124" pass here but then fail as a mismatch.
     */
    boolean ready() {
      return !TextUtils.isEmpty(username)
          && !TextUtils.isEmpty(password)
          && !TextUtils.isEmpty(confirmPassword)
          && !TextUtils.isEmpty(captcha)
          && password.length() == confirmPassword.length();
    }
  }

}
