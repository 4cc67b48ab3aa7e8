/*
 * Prints one line for each of the three startWith values, giving the title, the fragment class in
 * the content container and the visible buttons. Each value builds its own LoginActivity, and the
 * main looper is idled before the screen is read. buttons walks the view tree depth-first, so
 * buttons appear in layout order. The test asserts nothing; its output shows which screen each
 * start value opens.
 */
package com.meituan.passport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.passport.PassportServer;

/**
 * The README's example of the host app's part: it starts the sign-in stand-in with an account,
 * registers (through TestServer) a RestAdapterHook whose endpoints point at it, launches
 * LoginActivity with each startWith value and prints the screen it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        PassportServer server = TestServer.start();
        server.addUser("alice", "13800000001", null, "secret12");

        // startWith takes the values 0, 1 and 2, one activity for each.
        for (int startWith = 0; startWith < 3; startWith++) {
            Intent intent = new Intent().putExtra(LoginActivity.KEY_START_WITH, startWith);
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
            // Idles so that any fragment the activity posts at start is shown before the screen is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder buttons = new StringBuilder();
            buttons(activity.findViewById(android.R.id.content), buttons);
            System.out.println("startWith " + startWith + ": " + activity.getTitle() + " ("
                    + activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getClass().getSimpleName()
                    + "), buttons:" + buttons);
        }
        server.stop();
    }

    /**
     * An invisible view is skipped together with its whole subtree, so buttons inside a hidden
     * group are not printed.
     */
    private static void buttons(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Button) {
            // Each visible button adds its text in brackets, for example a button labelled OK adds
            // " [OK]".
            out.append(" [").append(((Button) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            // A Button is not descended into; only other ViewGroups have their children visited,
            // in index order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
