/*
 * Builds the password login screen out of RxJava streams wired in onViewCreated. The three text
 * fields combine into a LoginInfo. A login click either toasts the first missing field or sends
 * the form through a materialized, lifecycle-bound request, whose notifications fan out into
 * success, field focus and tip dialogs. Third-party buttons are added per hook item, and their
 * results, whether at hand or coming back through onActivityResult and oauthActivityResults, feed
 * a second request of the same shape. A BehaviorSubject holds whether the captcha is required;
 * captcha error codes switch it on, and it drives the captcha zone and its refreshes. onCreate
 * must run before onViewCreated, because the request functions use the API clients it creates.
 */
package com.meituan.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.api.CaptchaApi;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.OAuthHook;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.plugins.UUIDHook;
import com.meituan.passport.pojo.OAuthItem;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.passport.pojo.User;

import java.util.Arrays;
import java.util.List;

import rx.Notification;
import rx.Observable;
import rx.android.view.OnClickEvent;
import rx.android.view.ViewObservable;
import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * 账号密码登录: username, password and, once the server asks for it, an inline captcha; links to
 * the SMS strategy's screens and password retrieval; one button per third-party login.
 */
public class LoginFragment extends RxFragment {

    /**
     * Request code for the hook's login activity. onActivityResult reads an answer only under this
     * code and with RESULT_OK; every other answer is ignored.
     */
    private static final int REQUEST_OAUTH = 1;

    /**
     * Both clients come from the plugin's rest adapter hook in onCreate, so they stay null until
     * then.
     */
    private AccountApi accountApi;
    private CaptchaApi captchaApi;

    /**
     * Third-party results that the hook makes from its login activity's answer.
     */
    private final PublishSubject<OAuthResult> oauthActivityResults = PublishSubject.create();

    /**
     * The form at one moment.
     */
    static class LoginInfo {
        /**
         * Kept as CharSequence straight from the text events; requestLogin turns each into a
         * String only when the form is sent.
         */
        final CharSequence captcha;
        final CharSequence password;
        final CharSequence username;

        LoginInfo(CharSequence username, CharSequence password, CharSequence captcha) {
            this.username = username;
            this.password = password;
            this.captcha = captcha;
        }
    }

    /**
     * The tip for the first missing field, or null when the form can be sent; the captcha counts
     * only while it is shown.
     */
    final String loginInfoErrorTips(final LoginInfo info, final Boolean captchaRequired) {
        // The checks run in a fixed order: username, then password, then captcha. With both
        // username and password empty, only the username tip comes back. captchaRequired is
        // unboxed, so it must not be null; the BehaviorSubject in onViewCreated starts at false.
        if (TextUtils.isEmpty(info.username)) {
            return getString(R.string.login_user_name_is_null);
        }
        if (TextUtils.isEmpty(info.password)) {
            return getString(R.string.login_password_is_null);
        }
        // With captchaRequired false, an empty captcha still passes. With it true, the same empty
        // field returns the captcha tip.
        if (captchaRequired && TextUtils.isEmpty(info.captcha)) {
            return getString(R.string.captcha_is_null);
        }
        return null;
    }

    /**
     * A result the host app already has for this login type.
     */
    final OAuthResult oauthResultForLogin(final OAuthItem item, final OnClickEvent event) {
        // The click event is not read; only the item's type reaches the hook, and null means the
        // hook has no result at hand.
        return PassportPlugins.getInstance().getOAuthHook().getOAuthResult(item.type);
    }

    /**
     * The exact complement of needsOAuthLoginActivity: for any result, exactly one of the two is
     * true.
     */
    static Boolean hasOAuthResult(final OAuthResult result) {
        return result != null;
    }

    /**
     * Makes the same hook query as oauthResultForLogin, so each use asks the hook again for the
     * same type.
     */
    final OAuthResult oauthResultForLoginActivity(final OAuthItem item, final OnClickEvent event) {
        return PassportPlugins.getInstance().getOAuthHook().getOAuthResult(item.type);
    }

    /**
     * Without a result at hand, the hook's login activity has to give one.
     */
    static Boolean needsOAuthLoginActivity(final OAuthResult result) {
        return result == null;
    }

    /**
     * The result is not read; the hook builds the intent from the item's type alone.
     */
    final Intent oauthLoginIntent(final OAuthItem item, final OAuthResult result) {
        return PassportPlugins.getInstance().getOAuthHook().createOAuthLoginIntent(item.type);
    }

    /**
     * The answer arrives in onActivityResult under REQUEST_OAUTH, which turns it into a result for
     * oauthActivityResults.
     */
    final void startOAuthLoginActivity(final Intent intent) {
        startActivityForResult(intent, REQUEST_OAUTH);
    }

    /**
     * Sends the type, token and openid of the third-party result together with the fingerprint and
     * uuid.
     */
    final Observable requestOAuthLogin(final OAuthResult result, final String fingerprint, final String uuid) {
        return this.accountApi.oauthLogin(result.type, result.token, result.openid, fingerprint, uuid);
    }

    /**
     * Materialized, so a failed login leaves the result stream running.
     */
    final Observable materializedOAuthLogin(final OAuthResult result) {
        return ObservableUtils.additionalParams(LoginFragment$$Lambda$96.lambdaFactory$(this, result)).materialize();
    }

    static Boolean oauthLoadingStarted(final OAuthResult result) {
        return true;
    }

    /**
     * A value notification alone does not end loading. A materialized request ends with exactly
     * one error or completed notification, so this is true once per request.
     */
    static Boolean isOAuthErrorOrCompleted(final Notification notification) {
        return notification.isOnError() || notification.isOnCompleted();
    }

    /**
     * The notification is not read; every stop maps to false.
     */
    static Boolean oauthLoadingStopped(final Notification notification) {
        return false;
    }

    /**
     * Together with isOAuthOtherError this splits every error notification: an ApiException
     * matches this one, anything else the other, and a non-error matches neither.
     */
    static Boolean isOAuthApiError(final Notification notification) {
        return notification.isOnError() && notification.getThrowable() instanceof ApiException;
    }

    static Boolean isOAuthOtherError(final Notification notification) {
        return notification.isOnError() && !(notification.getThrowable() instanceof ApiException);
    }

    /**
     * Dynamic login and signup are the SMS strategy's screens.
     */
    final void openSmsModeScreen(final OnClickEvent event) {
        final SmsModeStrategy strategy = SmsModeStrategy.getSmsModeStrategy();
        // Any clicked view other than the signup one opens the dynamic login screen, so the
        // dynamic login link needs no id check of its own.
        final Fragment fragment = event.view().getId() == R.id.signup ? strategy.signupFragment() : strategy.dynamicLoginFragment();
        // Replaces the activity's whole content and adds an unnamed back stack entry, so Back
        // returns to this form.
        this.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack((String) null).commit();
    }

    final void openRetrievePassword(final OnClickEvent event) {
        // The back stack entry is named "retrievePassword", so the fragment manager can pop back
        // to it by that name.
        this.getFragmentManager().beginTransaction().replace(android.R.id.content, new RetrievePasswordFragment()).addToBackStack("retrievePassword").commit();
    }

    static CharSequence typedUsername(final OnTextChangeEvent event) {
        return event.text();
    }

    static CharSequence typedPassword(final OnTextChangeEvent event) {
        return event.text();
    }

    static CharSequence typedCaptcha(final OnTextChangeEvent event) {
        return event.text();
    }

    static LoginInfo newLoginInfo(final CharSequence username, final CharSequence password, final CharSequence captcha) {
        return new LoginInfo(username, password, captcha);
    }

    /**
     * True only for text with at least one character; TextUtils.isEmpty treats null as empty, so
     * null also gives false.
     */
    static Boolean canClearUsername(final CharSequence charSequence) {
        return !TextUtils.isEmpty(charSequence);
    }

    static Boolean canClearPassword(final CharSequence charSequence) {
        return !TextUtils.isEmpty(charSequence);
    }

    /**
     * setText fires the field's text watcher, so the cleared value reaches the form and the
     * clear-button streams like typed text.
     */
    static void clearUsernameField(final AutoCompleteTextView username, final OnClickEvent event) {
        username.setText("");
    }

    static void clearPasswordField(final AutoCompleteTextView password, final OnClickEvent event) {
        password.setText("");
    }

    static View clickedView(final OnClickEvent event) {
        return event.view();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden captcha zone takes no layout space.
     */
    static Integer captchaZoneVisibility(final Boolean captchaRequired) {
        return captchaRequired ? View.VISIBLE : View.GONE;
    }

    /**
     * Drops the clicked view, so only the form moves on.
     */
    static LoginInfo loginInfoForTips(final View view, final LoginInfo info) {
        return info;
    }

    /**
     * loginInfoErrorTips returns null exactly when the form is complete, so null means there is
     * nothing to toast.
     */
    static Boolean hasTips(final String tips) {
        return tips != null;
    }

    final void toastTips(final String tips) {
        Toast.makeText(this.getActivity(), tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * The form is sent: the keyboard goes away for the progress dialog.
     */
    static LoginInfo hideKeyboardForLogin(final View view, final LoginInfo info) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        return info;
    }

    /**
     * The pair holds the form and the captcha flag. This is true exactly when loginInfoErrorTips
     * gives no tip, so for any pair it is the opposite of hasTips on that tip.
     */
    final Boolean isLoginInfoComplete(final Pair pair) {
        return this.loginInfoErrorTips((LoginInfo) pair.first, (Boolean) pair.second) == null;
    }

    static LoginInfo loginInfoOf(final Pair pair) {
        return (LoginInfo) pair.first;
    }

    /**
     * A locked account goes to the unlock dialog; any other error passes on.
     */
    final Observable resumeOnUserLock(final LoginInfo info, final Throwable throwable) {
        // Gets the form that was sent, so the unlock dialog receives the username of that attempt,
        // not what the field holds when the error arrives.
        return UserLockDialogFragment.userLockErrorResume(throwable, info.username.toString(), this.getActivity());
    }

    final Observable requestLogin(final LoginInfo info, final String fingerprint, final String uuid) {
        // All three fields go as Strings, and the captcha is sent even while its zone is hidden.
        return this.accountApi.login(info.username.toString(), info.password.toString(), info.captcha.toString(), fingerprint, uuid);
    }

    /**
     * Materialized, so a failed login leaves the submit stream running.
     */
    final Observable materializedLogin(final LoginInfo info) {
        // The lock resume sits before materialize. An error it passes on becomes an error
        // notification. A stream it returns instead replaces the failed request, and its
        // notifications are materialized the same way.
        return ObservableUtils.additionalParams(LoginFragment$$Lambda$94.lambdaFactory$(this, info)).onErrorResumeNext(LoginFragment$$Lambda$95.lambdaFactory$(this, info)).materialize();
    }

    final void finishLogin(final Notification notification) {
        // Casts the value to User, then stores it as logged in before the activity returns
        // RESULT_OK and closes.
        UserCenter.getInstance(this.getActivity()).loginSuccess((User) notification.getValue());
        this.getActivity().setResult(Activity.RESULT_OK);
        this.getActivity().finish();
    }

    static void logLoginFailure(final Throwable throwable) {
        Log.w("LoginFragment", "login failed", throwable);
    }

    static Boolean loginLoadingStarted(final LoginInfo info) {
        return true;
    }

    static Boolean isLoginErrorOrCompleted(final Notification notification) {
        return notification.isOnError() || notification.isOnCompleted();
    }

    static Boolean loginLoadingStopped(final Notification notification) {
        return false;
    }

    /**
     * Loading disables the button, so a second click cannot send while a request runs. Once the
     * request ends, the button works again.
     */
    static Boolean isLoginButtonEnabled(final Boolean loading) {
        return !loading;
    }

    /**
     * The same loading value swaps the label between the logging-in and the login string.
     */
    final String loginButtonText(final Boolean loading) {
        return this.getString(loading ? R.string.logining : R.string.login);
    }

    static Boolean isLoginApiError(final Notification notification) {
        return notification.isOnError() && notification.getThrowable() instanceof ApiException;
    }

    static Boolean isLoginOtherError(final Notification notification) {
        return notification.isOnError() && !(notification.getThrowable() instanceof ApiException);
    }

    static Boolean isCaptchaWrong(final ApiException ex) {
        return 101092 == ex.code;
    }

    /**
     * A wrong password for a mobile: its password can be retrieved by SMS.
     */
    static Boolean isWrongPasswordToRetrieve(final AutoCompleteTextView username, final ApiException ex) {
        // Code 101006 splits on whether the text now in the username field is a mobile number.
        // Exactly one of this and isWrongPasswordToRetype holds for each such error.
        return 101006 == ex.code && Utils.isMobilePhone(username.getText().toString());
    }

    static Boolean isMobileNotRegistered(final ApiException ex) {
        return 101012 == ex.code;
    }

    static Boolean isWrongPasswordToRetype(final AutoCompleteTextView username, final ApiException ex) {
        // The counterpart of isWrongPasswordToRetrieve: the same code, with a username that is not
        // a mobile number.
        return 101006 == ex.code && !Utils.isMobilePhone(username.getText().toString());
    }

    static Boolean isPasswordNotSet(final ApiException ex) {
        return 101007 == ex.code;
    }

    static Boolean isNoSuchUser(final ApiException ex) {
        return 101005 == ex.code;
    }

    static Boolean isCaptchaNeeded(final ApiException ex) {
        return 101091 == ex.code;
    }

    /**
     * Both captcha errors bring up the inline captcha.
     */
    static Boolean isCaptchaError(final ApiException ex) {
        return 101091 == ex.code || 101092 == ex.code;
    }

    static Boolean isUnlistedError(final List list, final ApiException ex) {
        // True when the code is outside the list. The list passed in from onViewCreated holds
        // every code that has its own branch.
        return !list.contains(ex.code);
    }

    static void focusUnregisteredMobile(final AutoCompleteTextView username, final ApiException ex) {
        username.requestFocus();
    }

    static void focusUnknownUsername(final AutoCompleteTextView username, final ApiException ex) {
        username.requestFocus();
    }

    /**
     * Clears the password and focuses it, so the retry starts from an empty field.
     */
    static void clearPasswordToRetrieve(final AutoCompleteTextView password, final ApiException ex) {
        password.setText("");
        password.requestFocus();
    }

    static void clearPasswordToRetype(final AutoCompleteTextView password, final ApiException ex) {
        password.setText("");
        password.requestFocus();
    }

    static void focusWrongCaptcha(final EditText captcha, final ApiException ex) {
        captcha.requestFocus();
    }

    static AlertDialogFragment oauthApiErrorDialog(final ApiException ex) {
        // Shows the server's own message as it came.
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(ex.getMessage());
    }

    final AlertDialogFragment wrongCaptchaDialog(final ApiException ex) {
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(this.getString(R.string.login_tips_captcha_error_retype));
    }

    final AlertDialogFragment wrongPasswordRetrieveDialog(final ApiException ex) {
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(this.getString(R.string.login_tips_password_error_retrieve));
    }

    static AlertDialogFragment captchaNeededDialog(final ApiException ex) {
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(ex.getMessage());
    }

    final AlertDialogFragment wrongPasswordRetypeDialog(final ApiException ex) {
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(this.getString(R.string.login_tips_password_error_retype));
    }

    /**
     * The account can't take a password login: a mobile nobody registered, an account without a
     * password, or no such user.
     */
    final AlertDialogFragment noPasswordLoginDialog(final ApiException ex) {
        // Chooses by code: 101012 and 101007 get their own tips, and any other code falls to the
        // user-not-exist tip.
        final int tips = 101012 == ex.code ? R.string.login_tips_mobile_not_registered
                : 101007 == ex.code ? R.string.login_tips_password_not_set : R.string.login_tips_user_not_exist;
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(this.getString(tips));
    }

    static AlertDialogFragment unlistedErrorDialog(final ApiException ex) {
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(ex.getMessage());
    }

    final AlertDialogFragment otherErrorDialog(final Throwable t) {
        // SSL validation failures get the system-clock message; every other non-API error gets the
        // generic IO message.
        return AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(this.getString(Utils.isSSLValidError(t) ? R.string.login_tips_system_clock_error : R.string.tips_io_error));
    }

    final void showTipsDialog(final AlertDialogFragment dialogFragment) {
        // Shown through the activity's fragment manager under the tag "tips", not the child
        // manager that onViewCreated gives the progress dialog.
        dialogFragment.show(this.getActivity().getSupportFragmentManager(), "tips");
    }

    /**
     * Returns true whatever the code, so an error mapped through it can only switch the captcha
     * on.
     */
    static Boolean requireCaptcha(final ApiException ex) {
        return true;
    }

    /**
     * The server takes each captcha once, so every failed login while the captcha shows needs a
     * new image.
     */
    static Boolean captchaRefreshOnError(final ApiException ex, final Boolean captchaRequired) {
        return captchaRequired;
    }

    static Boolean shouldRefreshCaptcha(final Boolean refresh) {
        return refresh;
    }

    final Observable loadCaptcha(final UUIDHook uuidHook, final Object o) {
        // Fetches the UUID first, then loads a captcha for it. The result is materialized, so a
        // failed load arrives as an error notification instead of terminating the subject it is
        // subscribed into.
        return uuidHook.UUIDObservable().flatMap(LoginFragment$$Lambda$93.lambdaFactory$(this.captchaApi)).materialize();
    }

    static Boolean captchaLoadingStarted(final Object o) {
        return true;
    }

    static Boolean captchaLoadingStopped(final Notification notification) {
        return false;
    }

    static void clearCaptchaField(final EditText captcha, final Object o) {
        captcha.setText("");
    }

    static Integer captchaProgressVisibility(final Boolean loading) {
        // The progress and the image are always in opposite states. INVISIBLE keeps the captcha's
        // layout space while the image reloads.
        return loading ? View.VISIBLE : View.INVISIBLE;
    }

    static Integer captchaImageVisibility(final Boolean loading) {
        return loading ? View.INVISIBLE : View.VISIBLE;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Both clients are created here because the request functions wired in onViewCreated call
        // them.
        this.accountApi = PassportPlugins.getInstance().getRestAdapterHook().create(AccountApi.class);
        this.captchaApi = PassportPlugins.getInstance().getRestAdapterHook().create(CaptchaApi.class);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // attachToRoot is false, because the fragment manager attaches the view itself.
        return layoutInflater.inflate(R.layout.fragment_login, viewGroup, false);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not OK, such as a cancelled login, starts nothing, and so sets no
        // loading state.
        if (requestCode == REQUEST_OAUTH && resultCode == Activity.RESULT_OK) {
            final OAuthResult result = PassportPlugins.getInstance().getOAuthHook().processOAuthActivityResult(data);
            // A null result from the hook is dropped. oauthActivityResults is a PublishSubject, so
            // only subscribers that exist when the result arrives receive it.
            if (result != null) {
                this.oauthActivityResults.onNext(result);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.getActivity().setTitle(R.string.login);
        // One button per third-party login; a click logs in with the result the hook has, or
        // starts the hook's login activity, whose answer comes back through onActivityResult.
        final OAuthHook oauthHook = PassportPlugins.getInstance().getOAuthHook();
        final ViewGroup oauthButtons = (ViewGroup) view.findViewById(R.id.oauth);
        Observable oauthResults = this.oauthActivityResults;
        // Each item merges its clicks into oauthResults. With no items, only the activity's
        // answers flow through it.
        for (final OAuthItem item : oauthHook.getOAuthItems()) {
            final Button button = new Button(this.getActivity());
            button.setText(item.title);
            button.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
            oauthButtons.addView(button);
            final Observable clicks = ViewObservable.clicks(button);
            oauthResults = oauthResults.mergeWith(clicks.map(LoginFragment$$Lambda$1.lambdaFactory$(this, item)).filter(LoginFragment$$Lambda$2.lambdaFactory$()));
            this.bindLifeCycle(clicks.map(LoginFragment$$Lambda$3.lambdaFactory$(this, item)).filter(LoginFragment$$Lambda$4.lambdaFactory$()).map(LoginFragmentLambda5.lambdaFactory$(this, item))).subscribe(LoginFragmentLambda6.lambdaFactory$(this));
        }
        // share gives the login and loading streams one subscription to the buttons and the
        // subject, so each click queries the hook once for this chain.
        oauthResults = oauthResults.share();
        // Bound, a login starts in a later message than the click that asks for it, so the loading
        // state that the click sets always comes before the answer.
        final Observable oauthLogins = this.bindLifeCycle(oauthResults).switchMap(LoginFragmentLambda7.lambdaFactory$(this)).share();
        // Loading is true for each result and false when that login errors or completes.
        final Observable oauthLoading = oauthResults.map(LoginFragment$$Lambda$8.lambdaFactory$()).mergeWith(oauthLogins.filter(LoginFragment$$Lambda$9.lambdaFactory$()).map(LoginFragment$$Lambda$10.lambdaFactory$()));
        final Observable oauthApiErrors = oauthLogins.filter(LoginFragment$$Lambda$11.lambdaFactory$()).map(LoginFragment$$Lambda$12.lambdaFactory$()).cast(ApiException.class);
        final Observable oauthOtherErrors = oauthLogins.filter(LoginFragment$$Lambda$13.lambdaFactory$()).map(LoginFragment$$Lambda$14.lambdaFactory$());

        final SmsModeStrategy strategy = SmsModeStrategy.getSmsModeStrategy();
        final View dynamicLogin = view.findViewById(R.id.dynamic_login);
        // The strategy decides whether dynamic login shows at all. The signup link is always
        // wired.
        dynamicLogin.setVisibility(strategy.showDynamicLogin() ? View.VISIBLE : View.GONE);
        this.bindLifeCycle(Observable.merge(ViewObservable.clicks(dynamicLogin), ViewObservable.clicks(view.findViewById(R.id.signup)))).subscribe(LoginFragment$$Lambda$15.lambdaFactory$(this));
        this.bindLifeCycle(ViewObservable.clicks(view.findViewById(R.id.retrieve_password))).subscribe(LoginFragment$$Lambda$16.lambdaFactory$(this));

        final AutoCompleteTextView username = (AutoCompleteTextView) view.findViewById(R.id.username);
        final AutoCompleteTextView password = (AutoCompleteTextView) view.findViewById(R.id.password);
        final EditText captchaText = (EditText) view.findViewById(R.id.captcha);
        // The true flag emits the current text at once, so the form has a value before any typing.
        final Observable usernames = WidgetObservable.text(username, true).map(LoginFragment$$Lambda$17.lambdaFactory$());
        final Observable passwords = WidgetObservable.text(password, true).map(LoginFragment$$Lambda$18.lambdaFactory$());
        // combineLatest emits only after all three fields have emitted. The true flags make that
        // happen at once, so a login click always finds a form.
        final Observable loginInfos = Observable.combineLatest(usernames, passwords, WidgetObservable.text(captchaText, true).map(LoginFragment$$Lambda$19.lambdaFactory$()), LoginFragment$$Lambda$20.lambdaFactory$());
        final View clearUsername = view.findViewById(R.id.clear_username);
        final View clearPassword = view.findViewById(R.id.clear_password);
        this.bindLifeCycle(usernames.map(LoginFragment$$Lambda$21.lambdaFactory$())).subscribe(LoginFragment$$Lambda$22.lambdaFactory$(clearUsername));
        this.bindLifeCycle(passwords.map(LoginFragment$$Lambda$23.lambdaFactory$())).subscribe(LoginFragment$$Lambda$24.lambdaFactory$(clearPassword));
        this.bindLifeCycle(ViewObservable.clicks(clearUsername)).subscribe(LoginFragment$$Lambda$25.lambdaFactory$(username));
        this.bindLifeCycle(ViewObservable.clicks(clearPassword)).subscribe(LoginFragment$$Lambda$26.lambdaFactory$(password));

        final Button loginButton = (Button) view.findViewById(R.id.login);
        final Observable loginClicks = ViewObservable.clicks(loginButton).map(LoginFragment$$Lambda$27.lambdaFactory$());
        // The captcha shows from the first captcha error on.
        final BehaviorSubject<Boolean> captchaRequired = BehaviorSubject.create(false);
        // The BehaviorSubject replays its current value, so on subscription the zone gets GONE
        // from the initial false.
        this.bindLifeCycle(captchaRequired.map(LoginFragment$$Lambda$28.lambdaFactory$())).subscribe(LoginFragment$$Lambda$29.lambdaFactory$(view.findViewById(R.id.captcha_zone)));
        // A click with a missing field gives its tip; a complete form is sent.
        this.bindLifeCycle(loginClicks.withLatestFrom(loginInfos, LoginFragment$$Lambda$30.lambdaFactory$()).withLatestFrom(captchaRequired, LoginFragment$$Lambda$31.lambdaFactory$(this)).filter(LoginFragment$$Lambda$32.lambdaFactory$())).subscribe(LoginFragment$$Lambda$33.lambdaFactory$(this));
        // Built from the same clicks as the tip branch, so every click is checked in both. A pair
        // passes here exactly when no tip was toasted.
        final Observable validInfos = loginClicks.withLatestFrom(loginInfos, LoginFragment$$Lambda$34.lambdaFactory$()).withLatestFrom(captchaRequired, LoginFragment$$Lambda$35.lambdaFactory$()).filter(LoginFragment$$Lambda$36.lambdaFactory$(this)).map(LoginFragment$$Lambda$37.lambdaFactory$());
        // switchMap drops a login still in flight; share lets every branch below reuse one request.
        // Bound like the third-party logins, for the same order of the loading state.
        final Observable loginResults = this.bindLifeCycle(validInfos).switchMap(LoginFragment$$Lambda$38.lambdaFactory$(this)).share();
        // Both login kinds feed one subscriber, so a password login and a third-party login end
        // the screen the same way.
        this.bindLifeCycle(Observable.merge(loginResults.filter(LoginFragment$$Lambda$39.lambdaFactory$()), oauthLogins.filter(LoginFragment$$Lambda$40.lambdaFactory$()))).subscribe(LoginFragment$$Lambda$41.lambdaFactory$(this));
        this.bindLifeCycle(loginResults.filter(LoginFragment$$Lambda$42.lambdaFactory$()).map(LoginFragment$$Lambda$43.lambdaFactory$())).subscribe(LoginFragmentLambda44.lambdaFactory$());

        // Trace of a complete form: the click maps to true, which shows the progress, disables the
        // button and swaps its text. The request's completed or error notification then maps to
        // false, which reverses all three.
        final Observable loginLoading = validInfos.map(LoginFragmentLambda45.lambdaFactory$()).mergeWith(loginResults.filter(LoginFragmentLambda46.lambdaFactory$()).map(LoginFragmentLambda47.lambdaFactory$()));
        // One progress dialog covers both password and third-party logins.
        ProgressDialogFragment.bindProgressDialog(this.getChildFragmentManager(), this.bindLifeCycle(loginLoading.mergeWith(oauthLoading)));
        this.bindLifeCycle(loginLoading.map(LoginFragmentLambda48.lambdaFactory$())).subscribe(LoginFragmentLambda49.lambdaFactory$(loginButton));
        this.bindLifeCycle(loginLoading.map(LoginFragmentLambda50.lambdaFactory$(this))).subscribe(LoginFragmentLambda51.lambdaFactory$(loginButton));

        // Filtering loginResults again and again does not repeat the request, because it is
        // shared.
        final Observable apiErrors = loginResults.filter(LoginFragmentLambda52.lambdaFactory$()).map(LoginFragmentLambda53.lambdaFactory$()).cast(ApiException.class);
        final Observable otherErrors = loginResults.filter(LoginFragmentLambda54.lambdaFactory$()).map(LoginFragmentLambda55.lambdaFactory$());
        // Code 101092 matches both this stream and captchaErrors, so it focuses the captcha, shows
        // the retype tip and keeps the captcha on.
        final Observable captchaWrong = apiErrors.filter(LoginFragmentLambda56.lambdaFactory$());
        final Observable passwordWrongRetrieve = apiErrors.filter(LoginFragmentLambda57.lambdaFactory$(username));
        final Observable mobileNotRegistered = apiErrors.filter(LoginFragmentLambda58.lambdaFactory$());
        final Observable passwordWrongRetype = apiErrors.filter(LoginFragmentLambda59.lambdaFactory$(username));
        final Observable passwordNotSet = apiErrors.filter(LoginFragmentLambda60.lambdaFactory$());
        final Observable userNotExist = apiErrors.filter(LoginFragmentLambda61.lambdaFactory$());
        // Code 101091 shows the server's message and, through captchaErrors, brings up the captcha
        // zone.
        final Observable captchaNeeded = apiErrors.filter(LoginFragmentLambda62.lambdaFactory$());
        final Observable captchaErrors = apiErrors.filter(LoginFragmentLambda63.lambdaFactory$());
        // Every code with its own branch above must stay in this list, or its error shows two tips.
        final List<Integer> sortedCodes = Arrays.asList(101092, 101006, 101012, 101007, 101005, 101091);
        // A code on the list, such as 101005, is left to its own branch. Any code off the list
        // shows the server message once.
        final Observable unlistedErrors = apiErrors.filter(LoginFragmentLambda64.lambdaFactory$(sortedCodes));
        this.bindLifeCycle(mobileNotRegistered).subscribe(LoginFragmentLambda65.lambdaFactory$(username));
        this.bindLifeCycle(userNotExist).subscribe(LoginFragmentLambda66.lambdaFactory$(username));
        this.bindLifeCycle(passwordWrongRetrieve).subscribe(LoginFragmentLambda67.lambdaFactory$(password));
        this.bindLifeCycle(passwordWrongRetype).subscribe(LoginFragmentLambda68.lambdaFactory$(password));
        this.bindLifeCycle(captchaWrong).subscribe(LoginFragmentLambda69.lambdaFactory$(captchaText));
        // Every tip dialog, for both password and third-party logins, goes through one merged
        // stream to a single subscriber.
        this.avoidStateLoss(Observable.merge(
                oauthApiErrors.map(LoginFragmentLambda70.lambdaFactory$()),
                captchaWrong.map(LoginFragmentLambda71.lambdaFactory$(this)),
                passwordWrongRetrieve.map(LoginFragmentLambda72.lambdaFactory$(this)),
                captchaNeeded.map(LoginFragmentLambda73.lambdaFactory$()),
                passwordWrongRetype.map(LoginFragmentLambda74.lambdaFactory$(this)),
                Observable.merge(mobileNotRegistered, passwordNotSet, userNotExist).map(LoginFragmentLambda75.lambdaFactory$(this)),
                unlistedErrors.map(LoginFragmentLambda76.lambdaFactory$()),
                otherErrors.mergeWith(oauthOtherErrors).map(LoginFragment$$Lambda$77.lambdaFactory$(this)))).subscribe(LoginFragment$$Lambda$78.lambdaFactory$(this));

        // Subscribed before the refreshes below, so the error that brings up the captcha loads it.
        captchaErrors.map(LoginFragment$$Lambda$79.lambdaFactory$()).subscribe(captchaRequired);
        final ImageView captchaImage = (ImageView) view.findViewById(R.id.captcha_image);
        // Carries the materialized captcha loads. The refresh stream and the loading state both
        // read from it.
        final PublishSubject<Notification> captchaSubject = PublishSubject.create();
        // The captcha reloads on the refresh link, on a tap on the image and after every failed
        // login while it shows.
        final Observable captchaRefreshes = ObservableUtils.onceInInterval(Observable.merge(
                ViewObservable.clicks(view.findViewById(R.id.change_captcha)),
                ViewObservable.clicks(captchaImage),
                apiErrors.withLatestFrom(captchaRequired, LoginFragment$$Lambda$80.lambdaFactory$()).filter(LoginFragment$$Lambda$81.lambdaFactory$())), captchaSubject);
        final UUIDHook uuidHook = PassportPlugins.getInstance().getUUIDHook();
        // switchMap drops a load still in flight when a new refresh comes, so only the newest
        // captcha arrives.
        this.bindLifeCycle(captchaRefreshes.switchMap(LoginFragment$$Lambda$82.lambdaFactory$(this, uuidHook))).subscribe(captchaSubject);
        this.bindLifeCycle(captchaSubject.filter(LoginFragment$$Lambda$83.lambdaFactory$()).map(LoginFragment$$Lambda$84.lambdaFactory$())).subscribe(LoginFragment$$Lambda$85.lambdaFactory$(captchaImage));
        // Loading is true on each refresh and false on any captcha notification, value or error.
        final Observable captchaLoading = captchaRefreshes.map(LoginFragment$$Lambda$86.lambdaFactory$()).mergeWith(captchaSubject.map(LoginFragment$$Lambda$87.lambdaFactory$()));
        // Each refresh clears the typed captcha, so an answer to the old image is not sent with
        // the new one.
        this.bindLifeCycle(captchaRefreshes).subscribe(LoginFragment$$Lambda$88.lambdaFactory$(captchaText));
        // A refresh shows the progress and hides the image. A load notification reverses both. A
        // successful load sends a value and then a completed notification, so false arrives twice.
        this.bindLifeCycle(captchaLoading.map(LoginFragment$$Lambda$89.lambdaFactory$())).subscribe(LoginFragment$$Lambda$90.lambdaFactory$(view.findViewById(R.id.captcha_loading_progress)));
        this.bindLifeCycle(captchaLoading.map(LoginFragment$$Lambda$91.lambdaFactory$())).subscribe(LoginFragment$$Lambda$92.lambdaFactory$(captchaImage));
    }
}
