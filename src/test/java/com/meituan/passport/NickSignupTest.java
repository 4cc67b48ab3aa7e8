/*
 * Drives the username-and-captcha signup screen of LoginActivity against a local test server by
 * typing into its fields, clicking submit and running the main looper until the expected result or
 * tip appears. setUp starts the server and registers the app-info hook before it builds the
 * activity, and each test first waits for a captcha. awaitCaptcha remembers the last drawable it
 * saw in shownCaptcha, so each later call waits for a new image. submit answers the captcha with
 * the server's own text unless it is given an answer.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.passport.plugins.AppInfoHook;
import com.meituan.passport.plugins.PassportPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.passport.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class NickSignupTest {
    private PassportServer server;
    private FragmentActivity activity;
    private Drawable shownCaptcha;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // With smsMode returning 2, the signup screen shows the username, password and captcha
        // fields used here. SignupTest registers no hook and gets the mobile steps instead.
        PassportPlugins.getInstance().registerAppInfoHook(new AppInfoHook() {
            @Override
            public int smsMode() {
                return 2;
            }
        });
        Intent intent = new Intent().putExtra(LoginActivity.KEY_START_WITH, LoginActivity.START_WITH_SIGNUP);
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signsUpWithANickAndLogsIn() {
        awaitCaptcha();
        submit("bobby", "secret12", "secret12", null);
        TestServer.idleUntil(activity::isFinishing);
        assertEquals("bobby", UserCenter.getInstance(activity).getUser().username);
        assertTrue(server.hasPassword("bobby", "secret12"));
    }

    @Test
    public void sortsTheServerErrors() {
        awaitCaptcha();
        submit("12345", "secret12", "secret12", null);
        awaitTip("用户名不能是纯数字");
        // After the all-digits username error, the username field takes focus and the password is
        // kept.
        TestServer.idleUntil(field(R.id.username)::isFocused);
        assertEquals("secret12", text(R.id.password));

        // every server error fetches a new captcha and clears the old answer
        awaitCaptcha();
        assertEquals("", text(R.id.captcha));
        submit("bobby", "aaaaaa", "aaaaaa", null);
        awaitTip("密码过于简单");
        // The too-simple password error clears both password fields instead.
        TestServer.idleUntil(() -> text(R.id.password).isEmpty() && text(R.id.confirm_password).isEmpty());

        awaitCaptcha();
        submit("bobby", "secret12", "secret12", "wrong");
        awaitTip("验证码错误");
        // A wrong captcha answer moves focus to the captcha field, and the screen stays open.
        TestServer.idleUntil(field(R.id.captcha)::isFocused);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void checksThePasswordsBeforeSending() {
        awaitCaptcha();
        // Five characters fail the length rule, and the tip comes from the client's own string
        // resource. A length error clears only the password field, and a mismatch clears only the
        // confirmation.
        submit("bobby", "12345", "12345", null);
        awaitTip(activity.getString(R.string.signup_tips_password_length_improper));
        assertEquals("", text(R.id.password));
        submit("bobby", "secret12", "secret13", null);
        awaitTip(activity.getString(R.string.signup_tips_passwords_not_equal));
        assertEquals("", text(R.id.confirm_password));
        type(R.id.password, "secret12");
        type(R.id.confirm_password, "secret1");
        // When the confirmation is one character shorter than the password, submit stays disabled.
        assertFalse(activity.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void refreshLoadsANewCaptcha() {
        awaitCaptcha();
        type(R.id.captcha, "12");
        activity.findViewById(R.id.change_captcha).performClick();
        awaitCaptcha();
        assertEquals("", text(R.id.captcha));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.captcha_loading_progress).getVisibility());
    }

    private void submit(String username, String password, String confirm, String captcha) {
        type(R.id.username, username);
        type(R.id.password, password);
        type(R.id.confirm_password, confirm);
        // A null captcha means the right answer, which is read from the server for the test's
        // uuid.
        type(R.id.captcha, captcha != null ? captcha : server.captchaText(TestServer.UUID));
        ((CheckBox) activity.findViewById(R.id.term)).setChecked(true);
        // Runs the typed text and the checked terms through the main looper before submit is
        // clicked.
        idle();
        activity.findViewById(R.id.submit).performClick();
    }

    /** Waits for a captcha image other than the one shown before. */
    private void awaitCaptcha() {
        ImageView image = activity.findViewById(R.id.captcha_image);
        // This compares identity with shownCaptcha, not equality. The first call accepts any
        // image, and later calls only accept one set after the previous wait.
        TestServer.idleUntil(() -> image.getVisibility() == View.VISIBLE && image.getDrawable() != null
                && image.getDrawable() != shownCaptcha);
        shownCaptcha = image.getDrawable();
    }

    private TextView field(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return field(id).getText().toString();
    }

    private void type(int id, String text) {
        field(id).setText(text);
        idle();
    }

    private void awaitTip(String message) {
        // Uses SignupTest.tip, which reads the message of the latest dialog that is still showing.
        TestServer.idleUntil(() -> message.equals(SignupTest.tip()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
