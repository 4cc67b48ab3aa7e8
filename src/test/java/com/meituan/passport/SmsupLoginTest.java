/*
 * Checks the login where the user texts a code from a messaging app and the app then waits for the
 * server to get that SMS. setUp starts the test PassportServer through TestServer and hooks
 * RxJava's computation scheduler to a TestScheduler, so countdown seconds pass only when tick
 * moves it; tearDown undoes both. Each test first calls start, which registers an AppInfoHook and
 * opens LoginActivity in the dynamic-login or signup scene. Most tests then call sendSms to type
 * the mobile, submit and capture the SENDTO intent. The main looper is idled by hand after each UI
 * step, and TestServer.idleUntil polls wherever the server answers on its own threads.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.passport.plugins.AppInfoHook;
import com.meituan.passport.plugins.PassportPlugins;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import server.passport.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class SmsupLoginTest {
    private static final String MOBILE = "13800000003";
    /**
     * Installed as the computation scheduler in setUp; its time stands still unless tick advances
     * it, which keeps the countdown text exact.
     */
    private final TestScheduler clock = new TestScheduler();
    private PassportServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Must run before start builds the activity, or a timer the screen schedules would run on
        // real time instead of this clock.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        // Without this reset the next test in the same JVM would keep getting this test's frozen
        // clock.
        RxJavaHooks.reset();
        server.stop();
    }

    @Test
    public void logsInOnceTheServerGetsTheSms() {
        start(0);
        // In the dynamic-login scene the terms box is hidden; the signup test shows that the box
        // gates the submit button there.
        assertEquals(View.GONE, activity.findViewById(R.id.term).getVisibility());
        Intent sms = sendSms();
        // The code to be texted; the tips text must contain it so the user can see what they are
        // sending.
        String code = sms.getStringExtra("sms_body");
        assertEquals("smsto:1069000000", sms.getDataString());
        assertTrue(((TextView) activity.findViewById(R.id.tips)).getText().toString().contains(code));
        // The server holds the SMS before the messaging app returns, so the first check after the
        // result can already succeed.
        server.receiveSms(MOBILE, code);
        // Returns from the messaging app with RESULT_OK, which brings up the countdown screen
        // while the app waits for the server.
        shadowOf(activity).receiveResult(sms, Activity.RESULT_OK, null);
        idle();
        assertNotNull(activity.findViewById(R.id.countdown));
        // A successful check ends the login and finishes the activity; the wait is needed because
        // the answer comes from a server thread.
        TestServer.idleUntil(activity::isFinishing);
        assertEquals(MOBILE, UserCenter.getInstance(activity).getUser().mobile);
    }

    @Test
    public void aMessagingAppThatAnswersCanceledStillStartsTheCheck() {
        start(0);
        Intent sms = sendSms();
        // A RESULT_CANCELED from the messaging app is handled like RESULT_OK: the countdown still
        // appears.
        shadowOf(activity).receiveResult(sms, Activity.RESULT_CANCELED, null);
        idle();
        assertNotNull(activity.findViewById(R.id.countdown));
    }

    @Test
    public void signupNeedsTheTermsAndServerSentCodesGoToDynamicLogin() {
        server.smsUp(false);
        server.addUser("dave", MOBILE, null, null);
        // A user already owns MOBILE, so the signup is expected to move to the dynamic-code
        // screen.
        start(1);
        type(R.id.mobile, MOBILE);
        // A typed mobile alone is not enough: submit stays disabled until the terms box is
        // checked.
        assertFalse(activity.findViewById(R.id.submit).isEnabled());
        ((CheckBox) activity.findViewById(R.id.term)).setChecked(true);
        // Lets the checkbox change reach the submit button before it is clicked.
        idle();
        activity.findViewById(R.id.submit).performClick();
        // Both must hold: the dynamic-code view is shown and the server has recorded an SMS sent
        // to MOBILE.
        TestServer.idleUntil(() -> activity.findViewById(R.id.dynamicCode) != null && server.lastSms(MOBILE) != null);
        assertEquals(MOBILE, ((TextView) activity.findViewById(R.id.mobile)).getText().toString());
    }

    @Test
    public void withoutAnSmsAppAToastShows() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // answers the intent, which is how a device without a messaging app looks.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        start(0);
        type(R.id.mobile, MOBILE);
        activity.findViewById(R.id.submit).performClick();
        TestServer.idleUntil(() -> activity.findViewById(R.id.send_sms) != null);
        activity.findViewById(R.id.send_sms).performClick();
        assertEquals(activity.getString(R.string.sms_app_not_found), ShadowToast.getTextOfLatestToast());
        // The send button stays on screen, so the user can try again.
        assertNotNull(activity.findViewById(R.id.send_sms));
    }

    @Test
    public void aWrongSmsFailsAndOffersToResend() {
        start(0);
        Intent sms = sendSms();
        server.receiveSms(MOBILE, "wrong");
        // sent_then_check starts the server check straight away, without waiting for a result from
        // the messaging app.
        activity.findViewById(R.id.sent_then_check).performClick();
        TestServer.idleUntil(() -> activity.findViewById(R.id.resend) != null);
        assertEquals(activity.getString(R.string.sms_content_error), ((TextView) activity.findViewById(R.id.message)).getText().toString());
        // A wrong code hides the wait button, unlike the timeout case below, where wait is
        // offered.
        assertEquals(View.GONE, activity.findViewById(R.id.wait).getVisibility());
        activity.findViewById(R.id.resend).performClick();
        // Resend opens the messaging app again with the same code in the body.
        assertEquals(sms.getStringExtra("sms_body"), shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body"));
    }

    @Test
    public void noSmsIn60SecondsFailsAndWaitChecksAgain() {
        start(0);
        sendSms();
        activity.findViewById(R.id.sent_then_check).performClick();
        idle();
        TextView countdown = activity.findViewById(R.id.countdown);
        // One second after the check starts, the text reads 59 plus the seconds unit.
        tick(1);
        assertEquals("59" + activity.getString(R.string.seconds), countdown.getText().toString());
        // With the 59 further seconds, 60 have passed and the check gives up.
        tick(59);
        TestServer.idleUntil(() -> activity.findViewById(R.id.wait) != null);
        assertEquals(activity.getString(R.string.server_donot_receive_sms), ((TextView) activity.findViewById(R.id.message)).getText().toString());
        activity.findViewById(R.id.wait).performClick();
        idle();
        // Wait starts a fresh check, so the countdown shows the full 60 again.
        assertEquals("60" + activity.getString(R.string.seconds), ((TextView) activity.findViewById(R.id.countdown)).getText().toString());
    }

    private void start(int scene) {
        // Registered before the activity is built, so the screen reads smsMode 1 when it is
        // created.
        PassportPlugins.getInstance().registerAppInfoHook(new AppInfoHook() {
            @Override
            public int smsMode() {
                return 1;
            }
        });
        // Scene 0 opens dynamic login; any other value opens signup.
        Intent intent = new Intent().putExtra(LoginActivity.KEY_START_WITH,
                scene == 0 ? LoginActivity.START_WITH_DYNAMIC_LOGIN : LoginActivity.START_WITH_SIGNUP);
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idle();
        // The title confirms that the activity opened in the requested scene.
        assertEquals(activity.getString(scene == 0 ? R.string.dynamic_login : R.string.signup), activity.getTitle());
    }

    private Intent sendSms() {
        type(R.id.mobile, MOBILE);
        activity.findViewById(R.id.submit).performClick();
        TestServer.idleUntil(() -> activity.findViewById(R.id.send_sms) != null);
        activity.findViewById(R.id.send_sms).performClick();
        // Takes the intent the shadow recorded for send_sms; if nothing was started it is null and
        // the next line fails.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        return sms;
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /** Lets the clock run second by second, as it does on a device. */
    private void tick(int seconds) {
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // Idling after each one-second step runs the main-thread work for that second before
            // the next step, as the per-second countdown text needs.
            idle();
        }
    }

    private static void idle() {
        // Runs only the tasks already queued on the main looper; work on server threads is not
        // awaited here, which is why TestServer.idleUntil exists.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
