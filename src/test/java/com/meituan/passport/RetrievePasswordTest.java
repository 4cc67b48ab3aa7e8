/*
 * Checks the handover from RetrievePasswordFragment's web view to ResetPasswordFragment. The first
 * test waits for the web view's first URL, reads the JSON in its content query parameter and pins
 * the request params. It then feeds finish URLs straight to the WebViewClient. Only status=0
 * replaces the fragment with a reset screen for the user named in the URL. The second test shows
 * that the user parameter is also read when it comes last in the URL.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.passport.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {
    private PassportServer server;

    /**
     * Each test starts its own server, and this stops it.
     */
    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theFinishedPageOpensResetPasswordForItsUser() throws Exception {
        server = TestServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RetrievePasswordFragment retrieve = new RetrievePasswordFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, retrieve).addToBackStack("retrieve").commit();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.webview);
        // The loaded page carries the test server's uuid, so the test polls until a URL appears
        // rather than idling once.
        TestServer.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);

        assertEquals(activity.getString(R.string.retrieve_password), activity.getTitle().toString());
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        JsonObject params = JsonParser.parseString(page.getQueryParameter("content")).getAsJsonObject()
                .getAsJsonObject("params");
        // Matching TestServer.UUID shows that the page uses the uuid the server issued. The
        // numeric platform and partner values are pinned as they stand.
        assertEquals(TestServer.UUID, params.get("uuid").getAsString());
        assertEquals(4, params.get("platform").getAsInt());
        assertEquals(101, params.get("partner").getAsInt());
        assertEquals("android", params.get("os").getAsString());

        // The page goes on through its own steps; only its finish URL with status=0 hands over.
        String finish = "http://" + page.getHost() + "/platform/webview/ok?method=riskreset&status=";
        // The status=1 URL alone must not hand over. The checks after the status=0 call show that
        // exactly one reset screen resulted.
        shadowOf(web).getWebViewClient().onPageStarted(web, finish + "1&user=alice&t=1", null);
        shadowOf(web).getWebViewClient().onPageStarted(web, finish + "0&user=alice&t=1", null);
        shadowOf(Looper.getMainLooper()).idle();

        ResetPasswordFragment reset = (ResetPasswordFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("alice", reset.getArguments().getString("user"));
        assertTrue(!retrieve.isAdded());
        // The back stack holds one entry named resetPassword, so the retrieve entry is replaced
        // rather than stacked beneath it.
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        assertEquals("resetPassword", activity.getFragmentManager().getBackStackEntryAt(0).getName());
        assertEquals(activity.getString(R.string.reset_password), activity.getTitle().toString());
    }

    @Test
    public void aUserAtTheEndOfTheFinishUrlStillHandsOver() throws Exception {
        server = TestServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new RetrievePasswordFragment()).addToBackStack("retrieve").commit();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().onPageStarted(web,
                "http://i.meituan.com/platform/webview/ok?method=riskreset&status=0&user=bob", null);
        shadowOf(Looper.getMainLooper()).idle();

        ResetPasswordFragment reset = (ResetPasswordFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("bob", reset.getArguments().getString("user"));
    }
}
