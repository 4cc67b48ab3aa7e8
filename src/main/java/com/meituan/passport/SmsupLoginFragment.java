/*
 * Runs an SMS-upstream login or sign-up flow inside one host fragment whose view is a bare
 * FrameLayout, swapping child fragments in that container. CheckMobile validates the phone number
 * and requests a login code. When needsmsmo is 0 it opens DynamicLoginFragment over the whole
 * activity; otherwise it swaps in SendSms, which asks the user to text the code to a server number
 * through the host's sendSms. CheckSms then retries the server login under a 60-second timeout
 * with a visible countdown, finishing the activity on success or swapping in Failure. Each child
 * passes mobile, serverMobile and code on by copying its argument Bundle.
 */
package com.meituan.passport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.pojo.ServerLoginCodeResult;
import com.meituan.passport.pojo.User;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Notification;
import rx.Observable;
import rx.android.view.OnClickEvent;
import rx.android.view.ViewObservable;
import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;

/**
 * Host fragment whose children all live in R.id.container and call back into it through
 * getParentFragment() to send the SMS.
 */
public class SmsupLoginFragment extends Fragment {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one sendSms uses. Only the current child that implements
        // CheckSmsReceived (SendSms or Failure) reacts, on any result: messaging apps often answer
        // RESULT_CANCELED after sending.
        if (requestCode == 0) {
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof CheckSmsReceived) {
                ((CheckSmsReceived) fragment).checkSmsReceived();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container id is set on a plain FrameLayout so the child FragmentManager can place
        // fragments by R.id.container; onActivityResult and onViewCreated look children up by the
        // same id.
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setId(R.id.container);
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The scene argument picks the title here and, through needTerm, whether CheckMobile shows
        // the term checkbox.
        final Scene scene = Scene.getScene(getArguments().getInt("scene"));
        getActivity().setTitle(scene.title());
        // CheckMobile is added only when the container is empty, so after a configuration change
        // the restored child, such as SendSms, stays and the flow does not restart.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            Fragment fragment = new CheckMobile();
            Bundle arguments = new Bundle();
            arguments.putBoolean("needTerm", scene.needTerm());
            fragment.setArguments(arguments);
            getChildFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    public void sendSms(String serverMobile, String code) {
        // Opens the messaging app addressed to serverMobile with the code prefilled as the
        // sms_body extra; request code 0 ties the result to onActivityResult, which then forwards
        // it to the current child.
        Uri smsToUri = Uri.parse(String.format("smsto:%s", serverMobile));
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", code);
        try {
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            // When no app handles smsto:, only a toast is shown and the flow stays on the current
            // child.
            Toast.makeText(getActivity(), R.string.sms_app_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    public static class CheckMobile extends RxFragment {
        private AccountApi accountApi;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The AccountApi is built in onCreate, so it exists before the click pipeline in
            // onViewCreated can use it.
            accountApi = PassportPlugins.getInstance().getRestAdapterHook().create(AccountApi.class);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_checkmobile, container, false);
        }

        @Override
        public void onViewCreated(final View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            final boolean needTerm = getArguments().getBoolean("needTerm");
            CheckBox term = (CheckBox) view.findViewById(R.id.term);
            // Without terms the box is hidden, and checked is forced to true below so it never
            // blocks submit.
            if (!needTerm) {
                term.setVisibility(View.GONE);
            }
            term.setMovementMethod(LinkMovementMethod.getInstance());
            View submit = view.findViewById(R.id.submit);
            final TextView mobile = (TextView) view.findViewById(R.id.mobile);
            // The true flag makes the current state emit at subscription, so combineLatest below
            // gets a first value without any user action; the same holds for the mobile text.
            Observable<Boolean> checked = WidgetObservable.input(term, true)
                    .map(checkEvent -> checkEvent.value() || !needTerm);
            Observable<Boolean> valid = WidgetObservable.text(mobile, true)
                    .map(OnTextChangeEvent::text)
                    .map(text -> text != null && Utils.isMobilePhone(text.toString()));
            Observable<OnClickEvent> submitClicks = ViewObservable.clicks(submit);
            // Each click starts a new serverLoginCode request using the mobile text read at click
            // time. switchMap drops a request still running when a new click comes, materialize
            // turns errors into Notifications so one failure does not end the stream, and share
            // lets the subscribers below use a single request instead of each firing their own.
            Observable<Notification<ServerLoginCodeResult>> serverLoginCode = submitClicks.cast(Object.class)
                    .switchMap(o -> ObservableUtils.additionalParams((agent, lx) -> accountApi.serverLoginCode(mobile.getText().toString(), agent, lx))
                            .materialize())
                    .share();
            // Emits true on a click and false once the request ends with an error or completion;
            // for example, click gives true, then a response followed by completion gives false.
            Observable<Boolean> submitting = submitClicks.map(click -> true)
                    .mergeWith(serverLoginCode.filter(n -> n.isOnError() || n.isOnCompleted())
                            .map(n -> false)
                    );
            ProgressDialogFragment.bindProgressDialog(getChildFragmentManager(), bindLifeCycle(submitting));
            // Submit is enabled only when the number is valid, no request is running, and the term
            // is accepted or not needed. startWith(true) supplies the idle state before any click,
            // because combineLatest waits for every source.
            bindLifeCycle(Observable.combineLatest(valid, submitting.map(submitting1 -> !submitting1).startWith(true), checked,
                    (a, b, c) -> a && b && c))
                    .subscribe(submit::setEnabled);
            // ApiException messages are shown as they are; any other error gets the clock-error
            // text when Utils.isSSLValidError holds, otherwise the generic IO text.
            Observable<? extends Throwable> errors = serverLoginCode.filter(n -> n.isOnError() && n.getThrowable() instanceof ApiException)
                    .map(n -> n.getThrowable())
                    .cast(ApiException.class);
            Observable<? extends Throwable> otherErrors = serverLoginCode.filter(n -> n.isOnError() && !(n.getThrowable() instanceof ApiException))
                    .map(n -> n.getThrowable());
            // 不管此页面停留多久，只要没登录成功，任何时候有错误，都用dialog提示
            avoidStateLoss(Observable.merge(
                    errors.map(throwable -> AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(throwable.getMessage())),
                    otherErrors.map(throwable -> AlertDialogFragment.SimpleTipsWithKnownButton.newInstance(
                            getString(Utils.isSSLValidError(throwable) ?
                                    R.string.login_tips_system_clock_error :
                                    R.string.tips_io_error)
                    ))
            ))
                    .subscribe(dialog -> ((AlertDialogFragment.SimpleTipsWithKnownButton) dialog)
                            .show(getActivity().getSupportFragmentManager(), "tips"));
            // Only results whose success() is true move on; a result with success() false triggers
            // nothing here.
            bindLifeCycle(serverLoginCode.filter(n -> n.isOnNext() && n.getValue().success())
                    .map(n -> n.getValue()))
                    .subscribe(serverLoginCodeResult -> {
                        // When needsmsmo is 0, DynamicLoginFragment replaces android.R.id.content
                        // in the activity's manager and goes on the back stack, so Back returns to
                        // this flow.
                        if (serverLoginCodeResult.needsmsmo == 0) {
                            Fragment fragment = new DynamicLoginFragment();
                            Bundle args = new Bundle();
                            args.putString("mobile", mobile.getText().toString());
                            args.putBoolean("start", true);  // 刚请求验证码成功
                            fragment.setArguments(args);
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(android.R.id.content, fragment)
                                    .addToBackStack("dynamic")
                                    .commit();
                        } else {
                            // Any other needsmsmo keeps the user in the host: SendSms gets the
                            // server number, the code turned into text by String.valueOf, and the
                            // typed mobile.
                            Fragment fragment = new SendSms();
                            Bundle args = new Bundle();
                            args.putString("serverMobile", serverLoginCodeResult.damobile);
                            args.putString("code", String.valueOf(serverLoginCodeResult.code));
                            args.putString("mobile", mobile.getText().toString());
                            fragment.setArguments(args);
                            // A child's getFragmentManager() is the host's child manager, so this
                            // swaps inside R.id.container with no back stack entry, and Back
                            // leaves the host.
                            getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                        }
                    });
        }
    }

    public static class SendSms extends Fragment implements CheckSmsReceived {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_sendsms, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            final String serverMobile = getArguments().getString("serverMobile");
            final String code = getArguments().getString("code");
            ((TextView) view.findViewById(R.id.tips)).setText(Html.fromHtml(
                    getString(R.string.send_sms_manual_tip_format, code, serverMobile)
            ));
            view.findViewById(R.id.send_sms)
                    .setOnClickListener(v -> ((SmsupLoginFragment) getParentFragment()).sendSms(serverMobile, code));
            view.findViewById(R.id.sent_then_check)
                    .setOnClickListener(v -> checkSmsReceived());
        }

        @Override
        public void checkSmsReceived() {
            Fragment fragment = new CheckSms();
            // Copying every argument keeps serverMobile, code and mobile available to CheckSms and
            // to any Failure after it.
            fragment.setArguments(new Bundle(getArguments()));
            getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    /**
     * Implemented by children that should react when sendSms returns; the host calls it from
     * onActivityResult.
     */
    public interface CheckSmsReceived {
        void checkSmsReceived();
    }

    public static class CheckSms extends RxFragment {

        private AccountApi accountApi;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            accountApi = PassportPlugins.getInstance().getRestAdapterHook().create(AccountApi.class);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_checksms, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // One 60-second timeout bounds the whole retrying login, counted from subscription and
            // covering every retry.
            bindLifeCycle(
                    serverLoginObservable(
                            getArguments().getString("mobile"),
                            getArguments().getString("code"))
                            .timeout(60, TimeUnit.SECONDS)
            )
                    .subscribe(
                            user -> {
                                UserCenter.getInstance(getActivity()).loginSuccess(user);
                                getActivity().finish();
                            },
                            error -> {
                                // Copying the arguments carries over mobile, code and
                                // serverMobile, plus any scene left from an earlier Failure.
                                Fragment fragment = new Failure();
                                Bundle args = new Bundle(getArguments());
                                if (error instanceof ApiException) {
                                    args.putInt("scene", Failure.SCENE_ERROR);
                                } else if (error instanceof TimeoutException) {
                                    args.putInt("scene", Failure.SCENE_TIMEOUT);
                                }
                                fragment.setArguments(args);
                                getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                            }
                    );
            final TextView countDown = (TextView) view.findViewById(R.id.countdown);
            // Shows 60 at once, then the interval values 0 to 59 map to 59 down to 0, one per
            // second, matching the login timeout.
            bindLifeCycle(Observable.interval(1, TimeUnit.SECONDS).take(60)
                    .map(i -> 60 - i - 1)
                    .<Long>startWith((long) 60))
                    .subscribe(seconds -> countDown.setText(seconds+getString(R.string.seconds)));
        }

        private Observable<User> serverLoginObservable(final String mobile, final String code) {
            // On each error the user-lock handler runs first. A non-ApiException, such as a
            // network failure, then resubscribes at once to a fresh serverLogin call, so polling
            // goes on until success, an ApiException, or the caller's timeout.
            return ObservableUtils.additionalParams((t, l) -> accountApi.serverLogin(mobile, code, t, l))
                    .onErrorResumeNext(throwable -> UserLockDialogFragment.userLockErrorResume(throwable, mobile, getActivity()))
                    .onErrorResumeNext(throwable -> throwable instanceof ApiException ? Observable.error(throwable) : serverLoginObservable(mobile, code));
        }
    }

    public static class Failure extends Fragment implements CheckSmsReceived {
        /**
         * SCENE_ERROR shows the content-error text and hides the wait button; any other value is
         * treated as a timeout.
         */
        public static final int SCENE_ERROR = 0;
        public static final int SCENE_TIMEOUT = 1;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_smsup_failure, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            int scene = getArguments().getInt("scene");
            String serverMobile = getArguments().getString("serverMobile");
            String code = getArguments().getString("code");
            TextView message = (TextView) view.findViewById(R.id.message);
            TextView tips = (TextView) view.findViewById(R.id.tips);
            // Resending goes through the host's sendSms; its result returns to onActivityResult,
            // which finds this Failure and calls checkSmsReceived.
            view.findViewById(R.id.resend).setOnClickListener(v -> {
                ((SmsupLoginFragment) getParentFragment()).sendSms(serverMobile, code);
            });
            View wait = view.findViewById(R.id.wait);
            if (scene == SCENE_ERROR) {
                message.setText(R.string.sms_content_error);
                tips.setText(getString(R.string.sms_content_error_tip_format, code, serverMobile));
                wait.setVisibility(View.GONE);
            } else {
                message.setText(R.string.server_donot_receive_sms);
                tips.setText(R.string.server_donot_receive_sms_tip);
                // Waiting again starts a fresh CheckSms with a new 60-second window.
                wait.setOnClickListener(v -> checkSmsReceived());
            }
        }

        @Override
        public void checkSmsReceived() {
            Fragment fragment = new CheckSms();
            fragment.setArguments(new Bundle(getArguments()));
            getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    /**
     * Maps the host's scene argument to a title resource and to whether the term checkbox is
     * needed.
     */
    abstract static class Scene {
        abstract boolean needTerm();

        abstract int title();

        static Scene getScene(int scene) {
            // Only 0 selects DynamicLogin, with no term checkbox; any other value, for example 1
            // or 5, selects Signup, with the term shown.
            return scene == 0 ? new DynamicLogin() : new Signup();
        }

        static class DynamicLogin extends Scene {
            @Override
            boolean needTerm() {
                return false;
            }

            @Override
            int title() {
                return R.string.dynamic_login;
            }
        }

        static class Signup extends Scene {
            @Override
            boolean needTerm() {
                return true;
            }

            @Override
            int title() {
                return R.string.signup;
            }
        }
    }
}
