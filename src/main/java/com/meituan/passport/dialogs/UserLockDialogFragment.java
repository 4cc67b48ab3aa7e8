/*
 * Shows a dialog for account-lock, ban and invalid-token error codes and turns the user's answer
 * into a stream of unlock tokens. Button and cancel handlers push either the error code or an
 * abort error into a PublishSubject. A flatMap on that subject picks the unlock path for the code:
 * re-login for 401, a UserUnlockFragment for 403, otherwise a service phone call followed by an
 * abort. Two static entry points add the fragment and subscribe to the token stream: one updates
 * the stored user's token, the other exchanges the token for a User through shareLogin. Because a
 * PublishSubject does not replay, the stream must be subscribed before the user taps a button,
 * which both entry points do right after committing the fragment.
 */
package com.meituan.passport.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.meituan.passport.ObservableUtils;
import com.meituan.passport.R;
import com.meituan.passport.UserCenter;
import com.meituan.passport.UserUnlockFragment;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.pojo.User;

import java.util.Arrays;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.PublishSubject;

public class UserLockDialogFragment extends DialogFragment {

    /**
     * These codes drive both the dialog layout in onCreateDialog and the branch taken in the
     * unlock flatMap; 402, 404 and 405 fall to the default branch there.
     */
    public static final int USER_LOCKED_MOBILE = 403;
    public static final int USER_BANNED_MOBILE = 405;
    public static final int USER_LOCKED_UNION = 402;
    public static final int USER_LOCKED_EMAIL = 404;
    public static final int INVALID_TOKEN = 401;

    /**
     * Receives one code and then completes on the positive button, or receives an abort error on
     * the negative button or on cancel.
     */
    private final PublishSubject<Integer> unlockRequestSubject = PublishSubject.create();

    // Maps the user's choice in the dialog to the token obtained by the matching unlock flow
    private final Observable<String> unlockTokenObservable = unlockRequestSubject
            .flatMap(new Func1<Integer, Observable<String>>() {
                @Override
                public Observable<String> call(Integer type) {
                    // For example, code 403 with username "u" opens the unlock fragment, while 403
                    // with no username aborts at once.
                    switch (type) {
                        case INVALID_TOKEN:
                            // The positive 401 button has already logged the user out, so each
                            // User emitted here gives a fresh token.
                            return UserCenter.getInstance(getActivity()).userObservable(getActivity()).map(new Func1<User, String>() {
                                @Override
                                public String call(User user) {
                                    return user.token;
                                }
                            });
                        case USER_LOCKED_MOBILE:
                            // Unlocking needs a username; the outside entry point supplies one
                            // only when someone is logged in.
                            if (TextUtils.isEmpty(getArguments().getString("username"))) {
                                return Observable.error(new UserUnlockAbortedException(getArguments().getString("message")));
                            } else {
                                UserUnlockFragment unlockFragment = new UserUnlockFragment();
                                // Copies username, code and message so the unlock fragment sees
                                // the same arguments; its token stream then becomes this stream's
                                // output.
                                unlockFragment.setArguments(new Bundle(getArguments()));
                                // Added by tag only, with no container; commitAllowingStateLoss
                                // lets this run even after the activity saved its state.
                                getActivity().getSupportFragmentManager().beginTransaction().add(unlockFragment, "unlock").commitAllowingStateLoss();
                                return unlockFragment.unlockTokenObservable;
                            }
                        default:
                            // Still ends in an error after dialing, so callers treat the phone
                            // path as an abort rather than an unlock.
                            callServicePhone();
                            return Observable.error(new UserUnlockAbortedException(getArguments().getString("message")));
                    }
                }
            });

    /**
     * Opens the service phone URI from resources in a new task and shows a long toast with the
     * service time. If no app handles the intent, only a short toast saying the device cannot
     * place calls is shown.
     */
    private void callServicePhone() {
        try {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.service_phone_uri)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            Toast.makeText(getActivity(), R.string.service_phone_time, Toast.LENGTH_LONG).show();
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), R.string.device_donot_support_phone_call, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing unless the activity is a FragmentActivity. Username is stored only for a
     * logged-in user, so a 403 for a logged-out user aborts.
     */
    public static void handleOutsideUserLockException(Activity a, final int code, final String message) {
        if (a instanceof FragmentActivity) {
            FragmentActivity activity = ((FragmentActivity) a);
            final UserCenter center = UserCenter.getInstance(a);
            final UserLockDialogFragment userLockDialogFragment = new UserLockDialogFragment();
            Bundle args = new Bundle();
            if (center.isLogin()) {
                args.putString("username", center.getUser().username);
            }
            args.putInt("code", code);
            args.putString("message", message);
            userLockDialogFragment.setArguments(args);
            activity.getSupportFragmentManager().beginTransaction().add(userLockDialogFragment, "userlock").commitAllowingStateLoss();
            // withLatestFrom pairs each token with the last chosen code, so the subscriber can
            // tell a re-login token from an unlock token.
            userLockDialogFragment.
                    unlockTokenObservable()
                    .withLatestFrom(userLockDialogFragment.unlockRequestSubject, new Func2<String, Integer, Pair<String, Integer>>() {
                        @Override
                        public Pair<String, Integer> call(String s, Integer integer) {
                            return new Pair<>(s, integer);
                        }
                    })
                    .subscribe(new Action1<Pair<String, Integer>>() {
                        @Override
                        public void call(Pair<String, Integer> stringIntegerPair) {
                            // For 401 the token already belongs to a fresh login, so only tokens
                            // from other codes overwrite the stored user's token and report
                            // loginSuccess.
                            if (stringIntegerPair.second != INVALID_TOKEN && center.isLogin()) {
                                User user = center.getUser();
                                user.token = stringIntegerPair.first;
                                center.loginSuccess(user);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any error, whether cancel, negative button, phone path or missing
                            // username, ends the session and reports a cancelled login.
                            center.logout();
                            center.loginCancel();
                        }
                    });
        }
    }

    /**
     * Meant as an error-resume step for a login call: only ApiExceptions with codes 402 to 405
     * open the dialog. Any other error, including 401, goes back unchanged.
     */
    public static Observable<User> userLockErrorResume(Throwable throwable, final String username, final FragmentActivity activity) {
        if (throwable instanceof ApiException && Arrays.asList(USER_LOCKED_EMAIL, USER_LOCKED_MOBILE, USER_LOCKED_UNION, USER_BANNED_MOBILE).contains(((ApiException) throwable).code)) {
            final UserLockDialogFragment userLockDialogFragment = new UserLockDialogFragment();
            Bundle args = new Bundle();
            args.putString("username", username);
            args.putInt("code", ((ApiException) throwable).code);
            args.putString("message", throwable.getMessage());
            userLockDialogFragment.setArguments(args);
            activity.getSupportFragmentManager().beginTransaction().add(userLockDialogFragment, "userlock").commitAllowingStateLoss();
            // The API is built through the plugin hook each time this runs.
            final AccountApi accountApi = PassportPlugins.getInstance().getRestAdapterHook().create(AccountApi.class);
            return userLockDialogFragment.unlockTokenObservable().
                    flatMap(new Func1<String, Observable<User>>() {
                        @Override
                        public Observable<User> call(final String unlockToken) {
                            // The function receives two strings, fingerprint and uuid, and
                            // forwards them with the unlock token to shareLogin.
                            return ObservableUtils.additionalParams(new Func2<String, String, Observable<User>>() {
                                @Override
                                public Observable<User> call(String fingerprint, String uuid) {
                                    return accountApi.shareLogin(unlockToken, fingerprint, uuid);
                                }
                            });
                        }
                    })
                    // Only an aborted unlock ends quietly; a failed share login reaches the caller.
                    .onErrorResumeNext(new Func1<Throwable, Observable<User>>() {
                        @Override
                        public Observable<User> call(Throwable error) {
                            return error instanceof UserUnlockAbortedException ? Observable.<User>empty() : Observable.<User>error(error);
                        }
                    });
        } else {
            return Observable.error(throwable);
        }
    }

    /**
     * Back press or an outside tap ends the stream with an abort that carries no message.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        unlockRequestSubject.onError(new UserUnlockAbortedException());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Code and message come only from the arguments set by the static entry points.
        final int code = getArguments().getInt("code");
        final String message = getArguments().getString("message");
        final DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Completing right after the single code means the flatMap runs once per dialog.
                unlockRequestSubject.onNext(code);
                unlockRequestSubject.onCompleted();
            }
        };
        final DialogInterface.OnClickListener negativeClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Carries the server message so the aborted stream can report why it ended.
                unlockRequestSubject.onError(new UserUnlockAbortedException(message));
            }
        };
        // 404 gets only an acknowledge button, so its flow can only abort. 402, 405 and unknown
        // codes offer a phone call.
        switch (code) {
            case USER_LOCKED_MOBILE:
                builder.setMessage(R.string.detect_account_anomaly_locked).setPositiveButton(R.string.goto_unlock, positiveClickListener)
                        .setNegativeButton(R.string.cancel, negativeClickListener);
                break;
            case INVALID_TOKEN:
                builder.setMessage(R.string.token_invalid_please_relogin).setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logs out before forwarding the code, so the 401 branch subscribes to the
                        // user stream after the old session is cleared.
                        UserCenter.getInstance(getActivity()).logout();
                        positiveClickListener.onClick(dialog, which);
                    }
                })
                        .setNegativeButton(R.string.cancel, negativeClickListener);
                break;
            case USER_LOCKED_EMAIL:
                builder.setMessage(message).setNegativeButton(R.string.known, negativeClickListener);
                break;
            case USER_BANNED_MOBILE:
            case USER_LOCKED_UNION:
            default:
                builder.setMessage(message).setPositiveButton(R.string.phone_call, positiveClickListener)
                        .setNegativeButton(R.string.cancel, negativeClickListener);
                break;
        }
        return builder.create();
    }

    /**
     * Returns the same instance on every call, so all subscribers share one subject.
     */
    public Observable<String> unlockTokenObservable() {
        return unlockTokenObservable;
    }

    /**
     * Marks an unlock the user gave up on. userLockErrorResume turns it into an empty result, and
     * handleOutsideUserLockException logs out on it.
     */
    public static class UserUnlockAbortedException extends Exception {
        public UserUnlockAbortedException() {
        }

        public UserUnlockAbortedException(String message) {
            super(message);
        }
    }
}
