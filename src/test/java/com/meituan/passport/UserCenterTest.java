/*
 * Checks UserCenter's login state. The first test shows that a login is offered to other apps
 * through the content provider at USER, as a row with the user's JSON in column 0 and the login
 * type in column 1, until logout empties it. The second checks userObservable: with no user it
 * starts LoginActivity and waits, with a user it emits at once, and loginCancel ends a waiting
 * subscriber with no value. served and servedLoginType read that row.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.meituan.passport.pojo.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private static final Uri USER = Uri.parse("content://com.meituan.passport.provider/user");

    @Test
    public void aLoginIsServedToTheOtherAppsUntilLogout() {
        UserCenter center = UserCenter.getInstance(RuntimeEnvironment.getApplication());
        // The two-argument loginSuccess records the login type, here 200, along with the user.
        center.loginSuccess(user("alice", "t"), 200);
        assertEquals("t", served().token);
        assertEquals(200, servedLoginType());

        // A refreshed token keeps the way the user logged in.
        User refreshed = center.getUser();
        refreshed.token = "u";
        // The one-argument loginSuccess stores the new token but keeps the login type saved
        // earlier, as the 200 checked below shows.
        center.loginSuccess(refreshed);
        assertEquals("alice", served().username);
        assertEquals("u", served().token);
        assertEquals(200, servedLoginType());

        center.logout();
        assertFalse(center.isLogin());
        assertNull(center.getUser());
        // After logout the provider returns a cursor with no rows; try-with-resources closes it.
        try (Cursor cursor = query()) {
            assertFalse(cursor.moveToFirst());
        }
    }

    @Test
    public void userObservableGivesTheUserOrWaitsForTheNextLogin() {
        // An Activity is needed because userObservable starts LoginActivity from it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenter center = UserCenter.getInstance(activity);

        TestSubscriber<User> waiting = new TestSubscriber<>();
        center.userObservable(activity).subscribe(waiting);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.meituan.passport.LoginActivity", login.getComponent().getClassName());
        waiting.assertNoValues();
        // The waiting subscriber gets the user during loginSuccess itself, since it is checked
        // right after with no idle.
        center.loginSuccess(user("bob", "t"), 100);
        assertEquals("bob", waiting.getOnNextEvents().get(0).username);
        waiting.assertCompleted();

        TestSubscriber<User> loggedIn = new TestSubscriber<>();
        center.userObservable(activity).subscribe(loggedIn);
        // Null means no activity was started, because a user is already logged in.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("bob", loggedIn.getOnNextEvents().get(0).username);
        loggedIn.assertCompleted();

        center.logout();
        TestSubscriber<User> cancelled = new TestSubscriber<>();
        center.userObservable(activity).subscribe(cancelled);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // loginCancel completes the waiting subscriber without a value and without an error.
        center.loginCancel();
        cancelled.assertNoValues();
        cancelled.assertCompleted();
    }

    private static User user(String username, String token) {
        User user = new User();
        user.id = 7;
        user.username = username;
        user.token = token;
        return user;
    }

    private static Cursor query() {
        return RuntimeEnvironment.getApplication().getContentResolver().query(USER, null, null, null, null);
    }

    private static User served() {
        try (Cursor cursor = query()) {
            assertTrue(cursor.moveToFirst());
            // Column 0 holds the user as JSON, turned back into a User with Gson.
            return new Gson().fromJson(cursor.getString(0), User.class);
        }
    }

    private static int servedLoginType() {
        try (Cursor cursor = query()) {
            assertTrue(cursor.moveToFirst());
            // Column 1 holds the login type as an int.
            return cursor.getInt(1);
        }
    }
}
