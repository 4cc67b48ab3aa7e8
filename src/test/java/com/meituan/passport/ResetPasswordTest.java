/*
 * Hosts ResetPasswordFragment in a plain FragmentActivity for the user alice, whose server
 * password starts as oldpass1. Tests check submit against client rules, server errors and a lost
 * connection. open adds the fragment on the back stack and caches the password, confirmation and
 * submit views that every test reads. submitWith waits for the tips dialog fragment, takes its
 * message and dismisses it, so the next call waits for a new one.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.passport.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    private PassportServer server;
    private FragmentActivity activity;
    private ResetPasswordFragment reset;
    private TextView password;
    private TextView confirm;
    private TextView submit;

    @Before
    public void open() throws Exception {
        server = TestServer.start();
        server.addUser("alice", "13800000001", null, "oldpass1");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        reset = new ResetPasswordFragment();
        Bundle args = new Bundle();
        // RetrievePasswordTest reads this same key when it checks the handover to this screen.
        args.putString("user", "alice");
        reset.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, reset).addToBackStack("resetPassword").commit();
        idle();
        password = activity.findViewById(R.id.password);
        confirm = activity.findViewById(R.id.confirm_password);
        submit = activity.findViewById(R.id.submit);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aNewPasswordIsSetAndTheScreenCloses() {
        assertEquals(activity.getString(R.string.reset_password), activity.getTitle().toString());
        type("newpass12", "newpass12");
        submit.performClick();
        // Success removes the fragment, so isAdded turning false marks the end of the flow.
        TestServer.idleUntil(() -> !reset.isAdded());

        assertTrue(server.hasPassword("alice", "newpass12"));
        assertEquals(activity.getString(R.string.reset_password_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lengthAndEqualityAreCheckedOnSubmit() {
        type("abcdef", "abcde");
        // A confirmation one character shorter keeps submit disabled, so the checks below use
        // pairs of equal length.
        assertFalse(submit.isEnabled());

        String length = activity.getString(R.string.signup_tips_password_length_improper);
        // The length bounds are shown by two cases. Both 5 and 34 characters get the length tip,
        // while 6 characters (aaaaaa in the next test) reach the server.
        assertEquals(length, submitWith("abcde", "abcde"));
        assertEquals("", password.getText().toString());
        assertEquals(length, submitWith("a234567890123456789012345678901234", "a234567890123456789012345678901234"));
        assertEquals(activity.getString(R.string.signup_tips_passwords_not_equal), submitWith("abcdef", "abcdeg"));
        assertEquals("", confirm.getText().toString());
        // None of these client-side rejections changed the stored password.
        assertTrue(server.hasPassword("alice", "oldpass1"));
    }

    @Test
    public void serverAndNetworkErrorsShowAsTips() {
        // The server's too-simple error also clears the password field.
        assertEquals("密码过于简单", submitWith("aaaaaa", "aaaaaa"));
        assertEquals("", password.getText().toString());

        // With the server stopped, the request fails and shows the I/O error tip.
        server.stop();
        assertEquals(activity.getString(R.string.tips_io_error), submitWith("newpass12", "newpass12"));
        // A network error keeps what was typed.
        assertEquals("newpass12", password.getText().toString());
        assertTrue(reset.isAdded());
    }

    private void type(String first, String second) {
        password.setText(first);
        confirm.setText(second);
        idle();
    }

    /** Submits and gives the message of the tip that it shows (closing it). */
    private String submitWith(String first, String second) {
        type(first, second);
        submit.performClick();
        // Polls until a fragment tagged tips exists. The dismiss and idle below remove it again
        // before the next call.
        TestServer.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("tips") != null);
        DialogFragment tips = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tips");
        String message = ((TextView) tips.getDialog().findViewById(android.R.id.message)).getText().toString();
        tips.dismiss();
        idle();
        return message;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
