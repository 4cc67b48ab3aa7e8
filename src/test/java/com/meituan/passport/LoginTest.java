/*
 * Tests password and OAuth login in LoginActivity against a PassportServer holding alice at
 * MOBILE. The cases are a successful login, local checks for empty fields, server errors sorted
 * into tips, the inline captcha and its retry, the lock dialog, and OAuth buttons driven by the
 * Hook class. Helpers type into fields and click login, idling the main looper after each step.
 * awaitTip polls SignupTest.tip() until it shows the expected message.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.passport.plugins.OAuthHook;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.pojo.OAuthItem;
import com.meituan.passport.pojo.OAuthResult;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.passport.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String MOBILE = "13800000001";
    private PassportServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        server.addUser("alice", MOBILE, null, "secret12");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordLoginFinishesWithOkAndStoresTheUser() {
        start();
        login("alice", "secret12");
        TestServer.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("alice", UserCenter.getInstance(activity).getUser().username);
    }

    @Test
    public void aMissingFieldGivesItsTipAndSendsNothing() {
        start();
        Button loginButton = activity.findViewById(R.id.login);
        // An empty field only shows a toast and sends nothing: the button keeps its login text and
        // stays enabled, and no "tips" fragment appears.
        login("", "");
        assertEquals(activity.getString(R.string.login_user_name_is_null), ShadowToast.getTextOfLatestToast());
        login("alice", "");
        assertEquals(activity.getString(R.string.login_password_is_null), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.login), loginButton.getText().toString());
        assertTrue(loginButton.isEnabled());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("tips"));

        TextView password = activity.findViewById(R.id.password);
        View clear = activity.findViewById(R.id.clear_password);
        // The clear-password control is enabled only while the password is non-empty; clicking it
        // empties the field and disables it again.
        assertFalse(clear.isEnabled());
        type(R.id.password, "secret12");
        assertTrue(clear.isEnabled());
        clear.performClick();
        idle();
        assertEquals("", password.getText().toString());
        assertFalse(clear.isEnabled());
    }

    @Test
    public void sortsTheLoginErrorsIntoTips() {
        // A count of 100, instead of the 0 used by the captcha test, lets the wrong passwords
        // below get their own tips.
        server.captchaAfter(100);
        // bob has no mobile and no password, which gives the password-not-set tip.
        server.addUser("bob", null, null, null);
        start();
        // A wrong password with a username gives the retype tip and clears the password. With a
        // mobile it gives the retrieve tip instead.
        login("alice", "wrong12");
        awaitTip(activity.getString(R.string.login_tips_password_error_retype));
        assertEquals("", ((TextView) activity.findViewById(R.id.password)).getText().toString());
        login(MOBILE, "wrong12");
        awaitTip(activity.getString(R.string.login_tips_password_error_retrieve));
        login("nobody", "secret12");
        awaitTip(activity.getString(R.string.login_tips_user_not_exist));
        login("13900000000", "secret12");
        awaitTip(activity.getString(R.string.login_tips_mobile_not_registered));
        login("bob", "secret12");
        awaitTip(activity.getString(R.string.login_tips_password_not_set));
        // With the server down, the login shows the I/O error tip and leaves the activity open
        // with the button enabled.
        server.stop();
        login("alice", "secret12");
        awaitTip(activity.getString(R.string.tips_io_error));
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.login).isEnabled());
    }

    @Test
    public void aCaptchaErrorShowsTheInlineCaptchaAndTheRetryWithItLogsIn() {
        // The inline captcha zone stays hidden until the first captcha error.
        server.captchaAfter(0);
        start();
        View zone = activity.findViewById(R.id.captcha_zone);
        assertEquals(View.GONE, zone.getVisibility());
        login("alice", "secret12");
        awaitTip("请输入图形验证码");
        awaitCaptcha();
        assertEquals(View.VISIBLE, zone.getVisibility());
        login("alice", "secret12");
        assertEquals(activity.getString(R.string.captcha_is_null), ShadowToast.getTextOfLatestToast());

        // Types a code that differs from the server's, "1111" if its text is "0000", otherwise
        // "0000". This gives the captcha-error tip and a new image.
        type(R.id.captcha, server.captchaText(TestServer.UUID).equals("0000") ? "1111" : "0000");
        login("alice", "secret12");
        awaitTip(activity.getString(R.string.login_tips_captcha_error_retype));
        awaitCaptcha();
        type(R.id.captcha, server.captchaText(TestServer.UUID));
        login("alice", "secret12");
        TestServer.idleUntil(activity::isFinishing);
        assertEquals("alice", UserCenter.getInstance(activity).getUser().username);
    }

    @Test
    public void aLockedAccountGoesToTheLockDialog() {
        // A locked account opens a "userlock" dialog with the locked message and does not finish
        // the activity.
        server.lock("alice", PassportServer.LOCKED_MOBILE);
        start();
        login("alice", "secret12");
        TestServer.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("userlock") != null);
        AlertDialog lock = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("userlock")).getDialog();
        assertEquals(activity.getString(R.string.detect_account_anomaly_locked),
                ((TextView) lock.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    /** One hook has a result at hand for "qq"; "weixin" needs its login activity. */
    static class Hook extends OAuthHook {
        @Override
        public List<OAuthItem> getOAuthItems() {
            return Arrays.asList(new OAuthItem("weixin", "微信", 0), new OAuthItem("qq", "QQ", 0));
        }

        @Override
        public Intent createOAuthLoginIntent(String type) {
            // The action "oauth." plus the type, for example "oauth.weixin", is what the weixin
            // test expects of the started activity.
            return new Intent("oauth." + type);
        }

        @Override
        public OAuthResult processOAuthActivityResult(Intent data) {
            // Takes the token from the returned intent; an empty token is sent as-is and refused
            // by the server.
            return new OAuthResult("weixin", data.getStringExtra("token"), "o1");
        }

        @Override
        public OAuthResult getOAuthResult(String type) {
            // Only "qq" has a result at once, so clicking it logs in directly, and the server
            // names the user "qq_o2" from the type and the third field.
            return type.equals("qq") ? new OAuthResult("qq", "t", "o2") : null;
        }
    }

    @Test
    public void oauthButtonsLogInWithTheHooksResult() {
        PassportPlugins.getInstance().registerOAuthHook(new Hook());
        start();
        ViewGroup buttons = activity.findViewById(R.id.oauth);
        // The children follow the hook's item order, weixin then QQ, so index 1 is QQ.
        assertEquals("QQ", ((Button) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(1).performClick();
        TestServer.idleUntil(activity::isFinishing);
        assertEquals("qq_o2", UserCenter.getInstance(activity).getUser().username);

        start();
        ((ViewGroup) activity.findViewById(R.id.oauth)).getChildAt(0).performClick();
        idle();
        ShadowActivity shadow = shadowOf(activity);
        // weixin has no immediate result, so its click starts the hook's intent for a result.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals("oauth.weixin", request.getAction());
        // an empty token is refused with the server's message
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("token", ""));
        awaitTip("授权已失效，请重新授权");
        // A non-empty token logs in as "weixin_o1" and finishes the activity with RESULT_OK.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("token", "t"));
        TestServer.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("weixin_o1", UserCenter.getInstance(activity).getUser().username);
    }

    private void start() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
    }

    /**
     * Fills both fields and clicks login, idling so the click's posted work has run before the
     * caller asserts.
     */
    private void login(String username, String password) {
        type(R.id.username, username);
        type(R.id.password, password);
        activity.findViewById(R.id.login).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /**
     * Waits until the server has issued captcha text for TestServer.UUID and the image is visible,
     * so the following type reads the current code.
     */
    private void awaitCaptcha() {
        TestServer.idleUntil(() -> server.captchaText(TestServer.UUID) != null
                && activity.findViewById(R.id.captcha_image).getVisibility() == View.VISIBLE);
    }

    private static void awaitTip(String message) {
        TestServer.idleUntil(() -> message.equals(SignupTest.tip()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
