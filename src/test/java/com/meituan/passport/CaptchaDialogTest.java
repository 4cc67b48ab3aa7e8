/*
 * Tests CaptchaDialogFragment.captchaErrorResume. It turns a captcha ApiException into a dialog
 * tagged "captcha" on the activity and resumes the stream with the Observable that its third
 * argument builds from the typed code. One test runs a real login against a PassportServer that
 * asks for a captcha, going through an empty code, a wrong code and then the right one. The others
 * check cancel and pass-through for other error codes, and use a UUID hook backed by
 * PublishSubjects to control when each image load ends. After each test the server is stopped and
 * the plugins are cleared.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.CaptchaDialogFragment;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.plugins.UUIDHook;
import com.meituan.passport.pojo.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import rx.observers.TestSubscriber;
import rx.subjects.PublishSubject;
import server.passport.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class CaptchaDialogTest {
    /**
     * The activity is fully set up so that its support fragment manager can show and find the
     * dialog.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private PassportServer server;

    @After
    public void stop() {
        // Only the first test starts a server; the others would otherwise call stop on null.
        if (server != null) {
            server.stop();
        }
        // Clears plugin registrations such as the UUID hook so they do not leak into the next
        // test.
        PassportPlugins.clear();
    }

    @Test
    public void theTypedCaptchaRetriesTheRequest() throws Exception {
        server = TestServer.start();
        server.addUser("alice", null, null, "pass1234");
        // With 0, the server demands a captcha from the first login onward, so the first request
        // below fails into the dialog.
        server.captchaAfter(0);
        AccountApi api = PassportPlugins.getInstance().getRestAdapterHook().create(AccountApi.class);
        TestSubscriber<User> login = new TestSubscriber<>();
        // The first login has no captcha. Its error is resumed by the dialog, whose typed code
        // feeds a second login with the same credentials.
        ObservableUtils.additionalParams((f, u) -> api.login("alice", "pass1234", null, f, u))
                .onErrorResumeNext(t -> CaptchaDialogFragment.captchaErrorResume(t, activity,
                        captcha -> ObservableUtils.additionalParams((f, u) -> api.login("alice", "pass1234", captcha, f, u))))
                .subscribe(login);

        DialogFragment first = loaded();
        assertEquals("请输入图形验证码", message(first));
        // An empty code only shows the captcha_is_null toast and leaves the same dialog open.
        confirm(first, "");
        assertEquals(activity.getString(R.string.captcha_is_null), ShadowToast.getTextOfLatestToast());
        assertTrue(first.getDialog().isShowing());

        // A wrong code opens a fresh dialog with a fresh image.
        confirm(first, "wrong");
        // A wrong code opens a new dialog instance with the error message, not the first dialog
        // again.
        DialogFragment second = loaded();
        assertNotSame(first, second);
        assertEquals("图形验证码错误，请重新输入", message(second));

        // The server's text for TestServer.UUID is the right code, so the retried login emits
        // alice and the dialog is removed.
        confirm(second, server.captchaText(TestServer.UUID));
        TestServer.idleUntil(() -> !login.getOnNextEvents().isEmpty());
        assertEquals("alice", login.getOnNextEvents().get(0).username);
        assertTrue(!second.isAdded());
    }

    @Test
    public void aCancelEndsTheRequestQuietlyAndOtherErrorsPassOn() {
        // Code 101092 opens the dialog; cancelling it completes the stream with no value and no
        // error.
        TestSubscriber<Object> resumed = resume(101092);
        captchaDialog().getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        resumed.assertNoValues();
        resumed.assertNoErrors();
        resumed.assertCompleted();

        // Code 101006 gets no dialog and reaches the subscriber as the same ApiException.
        assertEquals(101006, ((ApiException) resume(101006).getOnErrorEvents().get(0)).code);
    }

    @Test
    public void theImageIsRefreshedAtMostOncePerLoad() {
        // Each load asks the uuid first; the run decides when a load ends.
        List<PublishSubject<String>> loads = new ArrayList<>();
        PassportPlugins.clear();
        // Every uuid request gets a new PublishSubject, so loads.size() counts image loads and the
        // test decides when and how each one ends.
        PassportPlugins.getInstance().registerUUIDHook(new UUIDHook() {
            @Override
            public Observable<String> UUIDObservable() {
                PublishSubject<String> load = PublishSubject.create();
                loads.add(load);
                return load;
            }
        });
        resume(101091);
        AlertDialog dialog = (AlertDialog) captchaDialog().getDialog();
        assertEquals(1, loads.size());

        // Two clicks while the second load is still pending start only one new load: 1 initial
        // plus 1 refresh gives 2.
        dialog.findViewById(R.id.change_captcha).performClick();
        dialog.findViewById(R.id.captcha_image).performClick();
        assertEquals(2, loads.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.captcha_loading_progress).getVisibility());

        // Failing the pending load hides the progress indicator again, so the next click may start
        // a third load.
        loads.get(1).onError(new IOException());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.captcha_loading_progress).getVisibility());
        dialog.findViewById(R.id.captcha_image).performClick();
        assertEquals(3, loads.size());
    }

    /**
     * Uses Observable::just as the retry, so a typed code would come out as the value. Idles so
     * the dialog is already shown when this returns.
     */
    private TestSubscriber<Object> resume(int code) {
        TestSubscriber<Object> resumed = new TestSubscriber<>();
        CaptchaDialogFragment.captchaErrorResume(new ApiException("m", code, "captcha"), activity, Observable::just).subscribe(resumed);
        shadowOf(Looper.getMainLooper()).idle();
        return resumed;
    }

    /** The captcha dialog, once its image is shown. */
    private DialogFragment loaded() {
        // Polls on idle until the dialog exists and its image view is visible, then checks that a
        // drawable was actually set.
        TestServer.idleUntil(() -> {
            DialogFragment dialog = captchaDialog();
            return dialog != null && dialog.getDialog() != null
                    && dialog.getDialog().findViewById(R.id.captcha_image).getVisibility() == View.VISIBLE;
        });
        DialogFragment dialog = captchaDialog();
        assertNotNull(((ImageView) dialog.getDialog().findViewById(R.id.captcha_image)).getDrawable());
        return dialog;
    }

    private DialogFragment captchaDialog() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("captcha");
    }

    private static String message(DialogFragment dialog) {
        return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Types the code, presses the positive button, and idles so the dialog's posted work has run
     * before the caller asserts.
     */
    private static void confirm(DialogFragment dialog, String captcha) {
        ((TextView) dialog.getDialog().findViewById(R.id.captcha)).setText(captcha);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
