/*
 * Checks how UserLockDialogFragment handles account-lock errors. userLockErrorResume turns an
 * ApiException with a lock code into a dialog tagged "userlock" and either repeats the login after
 * an unlock or completes with nothing; other codes stay errors. handleOutsideUserLockException
 * shows the same dialog outside a login and writes the result into UserCenter. open starts the
 * server, adds alice and logs out the shared UserCenter so no user carries over between tests.
 * resume feeds a lock error through onErrorResumeNext, and playUnlockPage runs the unlock page's
 * request against the server and hands its redirect to the WebViewClient.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.pojo.User;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import rx.observers.TestSubscriber;
import server.passport.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class UserLockTest {
    private PassportServer server;
    private FragmentActivity activity;
    private UserCenter center;

    @Before
    public void open() throws Exception {
        server = TestServer.start();
        server.addUser("alice", "13800000001", null, "pass1234");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        center = UserCenter.getInstance(activity);
        // UserCenter.getInstance gives state that outlives a test, so it is cleared before every
        // test.
        center.logout();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aLockedLoginResumesThroughTheUnlockPage() throws Exception {
        // From now on the server answers alice's logins with code 403.
        server.lock("alice", 403);
        AccountApi api = PassportPlugins.getInstance().getRestAdapterHook().create(AccountApi.class);
        TestSubscriber<User> login = new TestSubscriber<>();
        // The login's error goes to userLockErrorResume as in a real login; after the unlock the
        // same subscriber receives alice, so the login is repeated.
        ObservableUtils.additionalParams((f, u) -> api.login("alice", "pass1234", null, f, u))
                .onErrorResumeNext(t -> UserLockDialogFragment.userLockErrorResume(t, "alice", activity))
                .subscribe(login);
        // The lock error comes back on a server thread, so the test polls until the dialog is
        // added.
        TestServer.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("userlock") != null);

        AlertDialog dialog = lockDialog();
        assertEquals(activity.getString(R.string.detect_account_anomaly_locked), message(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        playUnlockPage();
        TestServer.idleUntil(() -> !login.getOnNextEvents().isEmpty());

        assertEquals("alice", login.getOnNextEvents().get(0).username);
        login.assertCompleted();
        // After the token arrives, the unlock dialog is gone.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("unlock"));
    }

    @Test
    public void eachLockCodeHasItsButtonsAndEndsQuietly() {
        // For 402 the dialog shows the server message with call and cancel buttons, and here it is
        // closed with the negative button.
        assertButtons(402, "m402", R.string.phone_call, R.string.cancel, DialogInterface.BUTTON_NEGATIVE);
        // For 403 the dialog shows its own locked text rather than the server message, and here it
        // is closed by cancelling.
        assertButtons(403, activity.getString(R.string.detect_account_anomaly_locked), R.string.goto_unlock, R.string.cancel, -10);
        // For 404 there is no positive button, and the negative button is labelled known.
        assertButtons(404, "m404", 0, R.string.known, DialogInterface.BUTTON_NEGATIVE);
        assertButtons(405, "m405", R.string.phone_call, R.string.cancel, -10);

        // 401 and other errors pass through.
        TestSubscriber<User> invalid = new TestSubscriber<>();
        // A 401 is not handled as a lock: the same ApiException reaches the subscriber as an
        // error.
        UserLockDialogFragment.userLockErrorResume(new ApiException("m", 401, "token"), "alice", activity).subscribe(invalid);
        assertEquals(401, ((ApiException) invalid.getOnErrorEvents().get(0)).code);
    }

    @Test
    public void unlockingWithoutUsernameEndsQuietly() {
        // Without a username the unlock button can't open the unlock page, so the login just
        // completes with no value.
        TestSubscriber<User> resumed = resume(403, null);
        click(lockDialog(), DialogInterface.BUTTON_POSITIVE);
        idle();
        resumed.assertNoErrors();
        resumed.assertCompleted();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("unlock"));
    }

    @Test
    public void phoneCodesCallTheServicePhone() {
        TestSubscriber<User> resumed = resume(402, "alice");
        click(lockDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        // The call intent views the service phone URI and a toast shows the service hours text.
        assertEquals(Uri.parse(activity.getString(R.string.service_phone_uri)), call.getData());
        assertEquals(activity.getString(R.string.service_phone_time), ShadowToast.getTextOfLatestToast());
        resumed.assertNoErrors();
        resumed.assertCompleted();

        // A device without a dialer.
        shadowOf(activity.getApplication()).checkActivities(true);
        resume(405, "alice");
        click(lockDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.device_donot_support_phone_call), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOutsideUnlockWritesTheNewTokenBackAndAFailureLogsOut() throws Exception {
        User user = new User();
        user.username = "alice";
        user.token = "old";
        center.loginSuccess(user);
        server.lock("alice", 403);
        UserLockDialogFragment.handleOutsideUserLockException(activity, 403, "locked");
        idle();
        click(lockDialog(), DialogInterface.BUTTON_POSITIVE);
        // The token in the redirect's query is written into UserCenter for the logged-in user.
        String token = Uri.parse(playUnlockPage()).getQueryParameter("token");
        assertEquals(token, center.getUser().token);
        assertEquals("alice", center.getUser().username);

        UserLockDialogFragment.handleOutsideUserLockException(activity, 404, "m404");
        idle();
        // Closing the 404 dialog with the negative button logs the user out.
        click(lockDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(center.isLogin());
    }

    @Test
    public void anInvalidTokenLogsOutAndLogsInAgain() {
        User user = new User();
        user.username = "alice";
        center.loginSuccess(user);
        UserLockDialogFragment.handleOutsideUserLockException(activity, 401, "m401");
        idle();
        AlertDialog dialog = lockDialog();
        assertEquals(activity.getString(R.string.token_invalid_please_relogin), message(dialog));
        assertEquals(activity.getString(R.string.login), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button logs out and then starts LoginActivity.
        click(dialog, DialogInterface.BUTTON_POSITIVE);

        assertFalse(center.isLogin());
        assertEquals("com.meituan.passport.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the dialog for the code, checks its message and buttons, and ends it by the given button (-10: cancel). */
    private void assertButtons(int code, String message, int positive, int negative, int end) {
        TestSubscriber<User> resumed = resume(code, "alice");
        AlertDialog dialog = lockDialog();
        assertEquals(message, message(dialog));
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // A positive of 0 means the dialog hides its positive button.
        assertEquals(positive == 0 ? View.GONE : View.VISIBLE, button.getVisibility());
        if (positive != 0) {
            assertEquals(activity.getString(positive), button.getText().toString());
        }
        assertEquals(activity.getString(negative), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // -10 is this helper's own marker for ending with cancel; it is none of DialogInterface's
        // button constants.
        if (end == -10) {
            dialog.cancel();
            idle();
        } else {
            click(dialog, end);
        }
        // However the dialog ends, the login completes with no value and no error.
        resumed.assertNoErrors();
        resumed.assertNoValues();
        resumed.assertCompleted();
    }

    private TestSubscriber<User> resume(int code, String username) {
        TestSubscriber<User> resumed = new TestSubscriber<>();
        // The message is "m" plus the code, for example "m402" for 402, which is what
        // assertButtons expects to see.
        Observable.<User>error(new ApiException("m" + code, code, "lock"))
                .onErrorResumeNext(t -> UserLockDialogFragment.userLockErrorResume(t, username, activity))
                .subscribe(resumed);
        // The dialog is added through the main looper, so it exists only after this idle.
        idle();
        return resumed;
    }

    /** Plays the unlock page that the unlock dialog loaded: asks the stand-in and follows its redirect. */
    private String playUnlockPage() throws IOException {
        WebView web = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("unlock")).getDialog().findViewById(R.id.webview);
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // The loaded URL names the page's own host, so its path and query are sent to the server's
        // URL instead; redirects are not followed, so the Location header can be read.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + page.getEncodedPath() + "?" + page.getEncodedQuery()).openConnection();
        connection.setInstanceFollowRedirects(false);
        // The Location value is put after the page's scheme and host, so the WebViewClient sees
        // the redirect as it would on the real page.
        String redirect = page.getScheme() + "://" + page.getHost() + connection.getHeaderField("Location");
        connection.disconnect();
        // The client must accept the redirect, which it does only for a non-empty token with
        // status 0.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        // Lets the token and the dialog removal posted by the client run before the caller checks
        // them.
        idle();
        return redirect;
    }

    private AlertDialog lockDialog() {
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("userlock")).getDialog();
    }

    private static String message(AlertDialog dialog) {
        // The standard android.R.id.message view holds the AlertDialog's message text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The click's effects, such as dismissal and the resumed subscriber's completion, are
        // posted to the main looper and run only after this idle.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
