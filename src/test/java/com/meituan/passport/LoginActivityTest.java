/*
 * Checks which screen LoginActivity opens in android.R.id.content, given its KEY_START_WITH extra
 * and the smsMode returned by a registered AppInfoHook. smsMode restarts the server and registers
 * the hook before any activity is started; start builds the activity and idles; content reads the
 * fragment shown. Besides the start matrix, the tests follow each link from the first screen and
 * back again, and check that a second back press cancels a login started through UserCenter.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.meituan.passport.plugins.AppInfoHook;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.pojo.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;
import server.passport.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private PassportServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startsWithTheScreenThatStartWithAndTheSmsModeName() {
        // rows: smsMode 0 (SMS down), 1 (SMS up), 2 (no SMS); columns: startWith 0, 1, 2
        Class<?>[][] screens = {
                {LoginFragment.class, DynamicLoginFragment.class, SignupFragment.class},
                {LoginFragment.class, SmsupLoginFragment.class, SmsupLoginFragment.class},
                {LoginFragment.class, LoginFragment.class, NickSignupFragment.class}};
        // Covers all 9 combinations. The "smsMode/startWith" message names the failing cell, for
        // example "1/2".
        for (int smsMode = 0; smsMode < 3; smsMode++) {
            smsMode(smsMode);
            for (int startWith = 0; startWith < 3; startWith++) {
                Fragment screen = content(start(startWith));
                assertEquals(smsMode + "/" + startWith, screens[smsMode][startWith], screen.getClass());
                if (screen instanceof SmsupLoginFragment) {
                    // SmsupLoginFragment gets scene 0 when started with 1 and scene 1 otherwise;
                    // in this matrix that means smsMode 1 with startWith 2.
                    assertEquals(startWith == 1 ? 0 : 1, screen.getArguments().getInt("scene"));
                }
            }
        }
    }

    @Test
    public void theLinksOpenTheStrategysScreensAndRetrievePassword() {
        // In smsMode 2 the first screen hides the dynamic-login link.
        smsMode(2);
        assertEquals(View.GONE, start(0).findViewById(R.id.dynamic_login).getVisibility());
        smsMode(1);
        LoginActivity activity = start(0);
        int[] links = {R.id.dynamic_login, R.id.signup, R.id.retrieve_password};
        Class<?>[] screens = {SmsupLoginFragment.class, SmsupLoginFragment.class, RetrievePasswordFragment.class};
        // Each link opens its screen, and one back press returns to LoginFragment without
        // finishing the activity.
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            idle();
            assertEquals(screens[i], content(activity).getClass());
            activity.onBackPressed();
            idle();
            assertTrue(content(activity) instanceof LoginFragment);
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOnTheFirstScreenCancelsTheLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TestSubscriber<User> waiting = new TestSubscriber<>();
        // Subscribing starts the login activity from host. The test builds LoginActivity from that
        // started intent so the result goes back to this subscriber.
        UserCenter.getInstance(host).userObservable(host).subscribe(waiting);
        Intent started = shadowOf(host).getNextStartedActivity();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        idle();
        activity.findViewById(R.id.signup).performClick();
        idle();
        // The first back press only leaves signup, so the subscriber is still open. The second
        // finishes the activity, and the subscriber completes with no user.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        waiting.assertNoTerminalEvent();

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        waiting.assertNoValues();
        waiting.assertCompleted();
    }

    /** A fresh start of the plugins, with a host app whose smsMode() is the given one. */
    private void smsMode(int mode) {
        // A new server for each mode, with any failure turned into an AssertionError so the helper
        // does not need a throws clause.
        try {
            server.stop();
            server = TestServer.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        PassportPlugins.getInstance().registerAppInfoHook(new AppInfoHook() {
            @Override
            public int smsMode() {
                return mode;
            }
        });
    }

    /**
     * Idles after setup so the first fragment transaction has been committed before callers read
     * content.
     */
    private static LoginActivity start(int startWith) {
        Intent intent = new Intent().putExtra(LoginActivity.KEY_START_WITH, startWith);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static Fragment content(LoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
