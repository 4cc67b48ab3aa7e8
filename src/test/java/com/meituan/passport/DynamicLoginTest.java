/*
 * Tests the SMS-code login screen, DynamicLoginFragment, both inside a LoginActivity started with
 * dynamic login and as the child of Host, which takes its callbacks. The computation scheduler is
 * swapped for a TestScheduler, so the resend countdown only moves when tick advances it. Each test
 * runs against a PassportServer holding alice at MOBILE: it types a mobile, taps getCode, waits
 * for the server's lastSms and the countdown text, then types that code and logs in. Other cases
 * cover a captcha before the SMS, error tips, the countdown's end and submitting from the host.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.pojo.User;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import server.passport.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class DynamicLoginTest {
    private static final String MOBILE = "13800000002";
    /**
     * Time on this clock stands still except when tick advances it, which keeps the countdown
     * deterministic.
     */
    private final TestScheduler clock = new TestScheduler();
    private PassportServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        server.addUser("alice", MOBILE, null, "secret12");
        // Replaces every computation scheduler with the test clock. tearDown resets the hooks so
        // other tests get real schedulers.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        server.stop();
    }

    @Test
    public void logsInWithTheSmsCode() {
        start();
        assertEquals(activity.getString(R.string.dynamic_login), activity.getTitle());
        TextView getCode = requestCode(MOBILE);
        // Waits until the server has sent an SMS and the button is disabled and reads the
        // 60-second wait text.
        TestServer.idleUntil(() -> server.lastSms(MOBILE) != null && !getCode.isEnabled()
                && getCode.getText().toString().equals(activity.getString(R.string.dynamic_login_code_wait, 60)));
        type(R.id.dynamicCode, server.lastSms(MOBILE));
        activity.findViewById(R.id.login).performClick();
        TestServer.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("alice", UserCenter.getInstance(activity).getUser().username);
        // A successful SMS login stores loginType 200 in the "passport" preferences. The -1
        // default would show that nothing was stored.
        assertEquals(200, activity.getSharedPreferences("passport", 0).getInt("loginType", -1));
    }

    @Test
    public void asksForTheCaptchaWhenTheServerWantsOne() {
        // With 0, the code request itself needs a captcha. The SMS is sent only after the server's
        // captcha text is confirmed in the dialog.
        server.captchaAfter(0);
        start();
        requestCode(MOBILE);
        TestServer.idleUntil(() -> server.captchaText(TestServer.UUID) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.captcha) != null);
        AlertDialog captcha = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) captcha.findViewById(R.id.captcha)).setText(server.captchaText(TestServer.UUID));
        captcha.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(() -> server.lastSms(MOBILE) != null);
    }

    @Test
    public void sortsTheErrorsAndReenablesTheCodeButtonAfterTheCountdown() {
        start();
        // An unregistered number gives its tip before the real request is made.
        requestCode("13800000008");
        awaitTip("该手机号尚未注册");
        TextView getCode = requestCode(MOBILE);
        TestServer.idleUntil(() -> getCode.getText().toString().equals(activity.getString(R.string.dynamic_login_code_wait, 60)));
        // After 59 one-second ticks the button is still disabled. The 60th tick re-enables it and
        // restores the retrieve_verify_code text.
        tick(59);
        assertFalse(getCode.isEnabled());
        tick(1);
        assertTrue(getCode.isEnabled());
        assertEquals(activity.getString(R.string.retrieve_verify_code), getCode.getText().toString());

        String code = server.lastSms(MOBILE);
        // Picks a code that differs from the one sent: "111111" if the SMS was "000000", otherwise
        // "000000". The wrong code brings a tip, clears the field and leaves the activity open.
        type(R.id.dynamicCode, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.login).performClick();
        awaitTip("验证码错误");
        TestServer.idleUntil(() -> ((TextView) activity.findViewById(R.id.dynamicCode)).getText().length() == 0);
        assertFalse(activity.isFinishing());
    }

    /** Hosts the dynamic login as a child and takes its callbacks, as a login screen does. */
    public static class Host extends Fragment implements DynamicLoginFragment.Callbacks {
        /**
         * The child fragment is created with the host so tests can reach it. user and enabled
         * record the last values the callbacks passed.
         */
        DynamicLoginFragment dynamic = new DynamicLoginFragment();
        User user;
        boolean enabled;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(getActivity());
            frame.setId(R.id.container);
            return frame;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // Passes MOBILE with start set to true, which makes the child request a code as soon
            // as it opens.
            Bundle args = new Bundle();
            args.putString("mobile", MOBILE);
            args.putBoolean("start", true);
            dynamic.setArguments(args);
            // The frame needs the R.id.container id set in onCreateView, or this child transaction
            // would have no view to add into.
            getChildFragmentManager().beginTransaction().add(R.id.container, dynamic).commit();
        }

        @Override
        public void onDynamicLogin(User user) {
            this.user = user;
        }

        @Override
        public void enableSubmitButton(boolean enable) {
            enabled = enable;
        }
    }

    @Test
    public void prefilledMobileRequestsAtOnceAndTheHostSubmits() {
        AccountApi api = PassportPlugins.getInstance().getRestAdapterHook().create(AccountApi.class);
        // Sends a code through the API before the screen opens, so the screen's own immediate
        // request is answered as too soon.
        api.mobileLoginCode(MOBILE, null, null, TestServer.UUID).toBlocking().single();
        String code = server.lastSms(MOBILE);
        Host host = new Host();
        start(host);
        // the code was sent a moment ago: the tip shows and the countdown runs all the same
        awaitTip("验证码已发送，请稍后再试");
        TextView getCode = activity.findViewById(R.id.getCode);
        assertEquals(MOBILE, ((TextView) activity.findViewById(R.id.mobile)).getText().toString());
        TestServer.idleUntil(() -> getCode.getText().toString().equals(activity.getString(R.string.dynamic_login_code_wait, 60)));
        // In hosted mode the login button is gone, and the host is told to keep submit disabled
        // until a code has been typed.
        assertEquals(View.GONE, activity.findViewById(R.id.login).getVisibility());
        assertFalse(host.enabled);

        type(R.id.dynamicCode, code);
        assertTrue(host.enabled);
        host.dynamic.submitOutside();
        TestServer.idleUntil(() -> host.user != null);
        assertEquals("alice", host.user.username);
        assertNotNull(UserCenter.getInstance(activity).getUser());
        assertFalse(activity.isFinishing());
    }

    /**
     * Opens LoginActivity directly on the dynamic login screen.
     */
    private void start() {
        Intent intent = new Intent().putExtra(LoginActivity.KEY_START_WITH, LoginActivity.START_WITH_DYNAMIC_LOGIN);
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idle();
    }

    /**
     * Hosts the fragment in a plain FragmentActivity, in android.R.id.content.
     */
    private void start(Fragment fragment) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        idle();
    }

    private TextView requestCode(String mobile) {
        type(R.id.mobile, mobile);
        TextView getCode = activity.findViewById(R.id.getCode);
        getCode.performClick();
        return getCode;
    }

    /**
     * Idles after setText so work that text watchers post to the main looper has run.
     */
    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /**
     * Compares against SignupTest.tip() on each idle until it returns this message.
     */
    private void awaitTip(String message) {
        TestServer.idleUntil(() -> message.equals(SignupTest.tip()));
    }

    /** Lets the clock run second by second, as it does on a device. */
    private void tick(int seconds) {
        // Advances one second at a time and idles after each, so the screen handles every
        // countdown step before the next.
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
