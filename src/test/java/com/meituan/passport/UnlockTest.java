/*
 * Checks UserUnlockFragment, a dialog whose WebView opens the reverify page for a username and
 * sends the unlock token through unlockTokenObservable. show adds the fragment with username and
 * message arguments and idles so the dialog and its WebView exist. The first test checks how the
 * username is encoded into the URL and which redirects the WebViewClient takes as a finished
 * unlock. The second checks that cancelling the dialog ends the observable with an error carrying
 * the message.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.passport.dialogs.UserLockDialogFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test gets a fresh activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void onlyARedirectWithTokenAndStatusZeroGivesTheToken() {
        UserUnlockFragment unlock = show("a b&c");
        TestSubscriber<String> token = new TestSubscriber<>();
        unlock.unlockTokenObservable.subscribe(token);
        WebView web = unlock.getDialog().findViewById(R.id.webview);
        // The username is percent-encoded in the query: the space becomes %20 and the ampersand
        // %26.
        assertEquals("https://i.account.example/account/reverify?f=android&username=a%20b%26c", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        String done = "https://i.account.example/account/reverify/done?";
        // A status other than 0, an empty token and a missing token all return false, so the
        // WebView keeps loading and nothing is emitted.
        assertFalse(client.shouldOverrideUrlLoading(web, done + "token=t1&status=1"));
        assertFalse(client.shouldOverrideUrlLoading(web, done + "token=&status=0"));
        assertFalse(client.shouldOverrideUrlLoading(web, done + "status=0"));
        token.assertNoValues();

        // Only a non-empty token with status 0 is handled by the client itself, which returns
        // true.
        assertTrue(client.shouldOverrideUrlLoading(web, done + "token=t2&status=0"));
        // The token and the dismissal arrive through the main looper, so they are seen only after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("t2"), token.getOnNextEvents());
        token.assertCompleted();
        // Once the token is sent, the fragment removes itself.
        assertFalse(unlock.isAdded());
    }

    @Test
    public void aCancelAbortsWithTheServerMessage() {
        UserUnlockFragment unlock = show("alice");
        TestSubscriber<String> token = new TestSubscriber<>();
        unlock.unlockTokenObservable.subscribe(token);
        unlock.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        token.assertError(UserLockDialogFragment.UserUnlockAbortedException.class);
        // The error's message is the "message" argument given in show.
        assertEquals("locked", token.getOnErrorEvents().get(0).getMessage());
    }

    private UserUnlockFragment show(String username) {
        UserUnlockFragment unlock = new UserUnlockFragment();
        Bundle args = new Bundle();
        args.putString("username", username);
        args.putString("message", "locked");
        unlock.setArguments(args);
        // Added with a tag but no container, so the fragment shows as a dialog, not inside a view.
        activity.getSupportFragmentManager().beginTransaction().add(unlock, "unlock").commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        return unlock;
    }
}
