/*
 * Checks single sign-on. Other installed apps that share this app's signing certificate and expose
 * a PassportContentProvider can offer a logged-in user, which LoginActivity lists in an
 * SSOLoginFragment and logs in with. setUp starts the server, adds an account and gives the app
 * under test the OURS signature. install adds a package to ShadowPackageManager and, when asked,
 * creates a PassportContentProvider for it under the authority name plus ".passport". One test
 * fills a sibling's provider with a user and picks it; the other leaves the provider empty.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.google.gson.Gson;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.pojo.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.passport.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class SsoLoginTest {
    /**
     * Siblings are installed with this same signature; the "beef" app at 245 differs, so it must
     * not count as a sibling.
     */
    private static final Signature OURS = new Signature("cafe");
    private PassportServer server;
    private ShadowPackageManager packages;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        server.addUser("alice", "13800000001", null, "secret12");
        packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Sets this app's own signature to OURS, the value that a sibling's signature is compared
        // with.
        packages.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[]{OURS};
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logsInAsTheUserThatASiblingAppShares() {
        // the sibling logged in with the server; its provider shares that user with its token
        AccountApi api = PassportPlugins.getInstance().getRestAdapterHook().create(AccountApi.class);
        // A real login against the server, so the shared user carries a valid id and token.
        User alice = api.login("alice", "secret12", null, null, TestServer.UUID).toBlocking().single();
        install("com.example.sibling", OURS, true);
        ContentValues values = new ContentValues();
        values.put("user", new Gson().toJson(alice));
        values.put("loginType", 100);
        // Stores the user in the sibling's provider, at the same authority that install registers
        // for it.
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://com.example.sibling.passport/user"), values);
        // the same user from a second sibling shows once; an app of another signature and one
        // without the provider show nothing
        install("com.example.twin", OURS, true);
        install("com.example.stranger", new Signature("beef"), true);
        install("com.example.plain", OURS, false);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The SSO screen replaces the first fragment only after the providers are queried in the
        // background, so the test polls for it.
        TestServer.idleUntil(() -> content(activity) instanceof SSOLoginFragment);
        ListView users = ((SSOLoginFragment) content(activity)).getListView();
        assertEquals(1, users.getAdapter().getCount());
        // A second sibling and the apps that don't qualify still leave a single entry, shown as
        // the user's mobile number.
        assertEquals("13800000001", users.getAdapter().getItem(0));

        shadowOf(users).performItemClick(0);
        TestServer.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        User loggedIn = UserCenter.getInstance(activity).getUser();
        assertEquals(alice.id, loggedIn.id);
        // Picking the entry logs in as the same account but gets a new token rather than reusing
        // the sibling's.
        assertNotEquals(alice.token, loggedIn.token);
    }

    @Test
    public void aSiblingWithoutAUserKeepsTheLoginScreen() {
        // The immediate IO scheduler makes the provider query run synchronously, so one idle is
        // enough; the finally block restores the normal scheduler for later tests.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        try {
            install("com.example.sibling", OURS, true);
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The sibling's provider holds no user, so LoginFragment stays on screen.
            assertTrue(content(activity) instanceof LoginFragment);
        } finally {
            RxJavaHooks.reset();
        }
    }

    private void install(String name, Signature signature, boolean provider) {
        PackageInfo app = new PackageInfo();
        app.packageName = name;
        app.signatures = new Signature[]{signature};
        if (provider) {
            ProviderInfo info = new ProviderInfo();
            info.name = PassportContentProvider.class.getName();
            info.packageName = name;
            info.authority = name + ".passport";
            app.providers = new ProviderInfo[]{info};
            // Creating the provider registers it with Robolectric's content resolver under this
            // authority, which lets both the insert above and the activity's query reach it.
            Robolectric.buildContentProvider(PassportContentProvider.class).create(info.authority);
        }
        packages.installPackage(app);
    }

    private static Fragment content(LoginActivity activity) {
        // The fragment currently in the activity's content container.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
