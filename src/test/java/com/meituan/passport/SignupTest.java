/*
 * Walks the mobile signup screen of LoginActivity through its three steps against the test server:
 * request a code for a mobile, enter the SMS code, then set a password. setUp routes RxJava's
 * computation scheduler to a TestScheduler, so the resend countdown only moves when tick advances
 * it. tearDown resets the hooks and stops the server. The server keeps a separate clock that
 * advance moves. tip is static so that NickSignupTest can share it to read the latest showing
 * dialog.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.plugins.PassportPlugins;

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
public class SignupTest {
    private static final String MOBILE = "13800000001";
    /**
     * Replaces the computation scheduler for the whole test, and each tick moves it one second.
     */
    private final TestScheduler clock = new TestScheduler();
    private PassportServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        // Resetting the hooks keeps the test clock from leaking into other test classes.
        RxJavaHooks.reset();
        server.stop();
    }

    @Test
    public void signsUpInThreeStepsAndLogsIn() {
        start();
        assertEquals(activity.getString(R.string.signup), activity.getTitle());
        assertEquals(R.id.step1, ((RadioGroup) activity.findViewById(R.id.steps)).getCheckedRadioButtonId());
        assertTrue(activity.findViewById(R.id.mobile).isFocused());
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        requestCode(MOBILE);
        // The resend button exists only on step 2, so its appearance marks the move to that step.
        TestServer.idleUntil(() -> activity.findViewById(R.id.resend_code) != null);
        assertEquals(R.id.step2, ((RadioGroup) activity.findViewById(R.id.steps)).getCheckedRadioButtonId());
        type(R.id.code, server.lastSms(MOBILE));
        activity.findViewById(R.id.submit).performClick();
        // In the same way, the confirmation field marks step 3.
        TestServer.idleUntil(() -> activity.findViewById(R.id.confirm_password) != null);
        assertEquals(R.id.step3, ((RadioGroup) activity.findViewById(R.id.steps)).getCheckedRadioButtonId());
        setPasswords("secret12", "secret12");
        TestServer.idleUntil(activity::isFinishing);
        assertEquals(MOBILE, UserCenter.getInstance(activity).getUser().mobile);
        assertTrue(server.hasPassword(MOBILE, "secret12"));
    }

    @Test
    public void step1ShowsRegisteredMobileAndDisablesTheButtonAtTheDailyLimit() {
        server.addUser("carol", MOBILE, null, "secret12");
        start();
        requestCode(MOBILE);
        // A mobile that already has an account gets a tip naming it, and the button stays usable.
        awaitTip(activity.getString(R.string.signup_tips_mobile_already_registered, MOBILE));
        assertTrue(activity.findViewById(R.id.get_verify_code).isEnabled());

        String other = "13800000009";
        server.captchaAfter(100);
        AccountApi api = PassportPlugins.getInstance().getRestAdapterHook().create(AccountApi.class);
        // Five code requests go straight through the API, 61 server seconds apart. The sixth, made
        // from the screen, gets the daily-limit tip and disables the button.
        for (int i = 0; i < 5; i++) {
            api.mobileSignUpCode(other, null, null, TestServer.UUID).toBlocking().single();
            server.advance(61_000);
        }
        requestCode(other);
        awaitTip("今日获取验证码次数已达上限");
        assertFalse(activity.findViewById(R.id.get_verify_code).isEnabled());
        assertEquals(R.id.step1, ((RadioGroup) activity.findViewById(R.id.steps)).getCheckedRadioButtonId());
    }

    @Test
    public void step2ChecksTheCodeAndReenablesResendAfterTheCountdown() {
        toStep2();
        TextView resend = activity.findViewById(R.id.resend_code);
        assertFalse(resend.isEnabled());
        // The countdown starts at 60. After 59 one-second ticks the button is still disabled, and
        // the 60th tick enables it again with the plain request text.
        assertEquals(activity.getString(R.string.retrieve_again) + "(60)", resend.getText().toString());
        tick(59);
        assertFalse(resend.isEnabled());
        tick(1);
        assertTrue(resend.isEnabled());
        assertEquals(activity.getString(R.string.retrieve_verify_code), resend.getText().toString());

        String first = server.lastSms(MOBILE);
        // Moves only the server clock, 61 seconds on, before asking again. The Rx countdown clock
        // is separate.
        server.advance(61_000);
        resend.performClick();
        // Waits for a new SMS and for the restarted countdown to disable the button.
        TestServer.idleUntil(() -> !first.equals(server.lastSms(MOBILE)) && !resend.isEnabled());
        // Picks one of two fixed codes, chosen so it is not the first code sent.
        type(R.id.code, first.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.submit).performClick();
        awaitTip("验证码错误");
        // After the wrong-code tip, the screen is still on step 2.
        assertTrue(activity.findViewById(R.id.resend_code) != null);
    }

    @Test
    public void step3KeepsThePasswordRules() {
        toStep2();
        type(R.id.code, server.lastSms(MOBILE));
        activity.findViewById(R.id.submit).performClick();
        TestServer.idleUntil(() -> activity.findViewById(R.id.confirm_password) != null);
        TextView password = activity.findViewById(R.id.password);
        type(R.id.password, "secret12");
        type(R.id.confirm_password, "secret1");
        // A confirmation one character shorter keeps submit disabled.
        assertFalse(activity.findViewById(R.id.submit).isEnabled());

        // Each rule here clears the password field and leaves the activity open: the client length
        // rule, the mismatch and the server's too-simple check.
        setPasswords("12345", "12345");
        awaitTip(activity.getString(R.string.signup_tips_password_length_improper));
        assertEquals("", password.getText().toString());
        setPasswords("secret12", "secret13");
        awaitTip(activity.getString(R.string.signup_tips_passwords_not_equal));
        assertEquals("", password.getText().toString());
        setPasswords("aaaaaa", "aaaaaa");
        awaitTip("密码过于简单");
        assertEquals("", password.getText().toString());
        assertFalse(activity.isFinishing());
    }

    private void start() {
        Intent intent = new Intent().putExtra(LoginActivity.KEY_START_WITH, LoginActivity.START_WITH_SIGNUP);
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idle();
    }

    private void toStep2() {
        start();
        requestCode(MOBILE);
        TestServer.idleUntil(() -> activity.findViewById(R.id.resend_code) != null);
    }

    private void requestCode(String mobile) {
        type(R.id.mobile, mobile);
        ((CheckBox) activity.findViewById(R.id.term)).setChecked(true);
        idle();
        activity.findViewById(R.id.get_verify_code).performClick();
    }

    private void setPasswords(String password, String confirm) {
        type(R.id.password, password);
        type(R.id.confirm_password, confirm);
        activity.findViewById(R.id.submit).performClick();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    private void awaitTip(String message) {
        TestServer.idleUntil(() -> message.equals(tip()));
    }

    static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has shown, when the latest one is no longer showing, or when it has
        // no message view.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Lets the clock run second by second, as it does on a device. */
    private void tick(int seconds) {
        // Idling after each second lets the countdown update the view at every step, rather than
        // once after a jump.
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
