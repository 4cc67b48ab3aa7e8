/*
 * Hosts the login flow in the window's content area, starting with a fragment chosen by the int
 * extra under KEY_START_WITH. On a first start it also scans apps with the same signature, reads
 * the user each one's PassportContentProvider shares, and, if any are found, puts an SSO login
 * fragment over the start fragment on the back stack. Backing out of the whole activity cancels
 * the login through UserCenter, and the Home button acts as Back.
 */
package com.meituan.passport;

import android.R;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.meituan.passport.pojo.User;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 登录Activity, 可通过 extra 指定登录流程的起点。
 */
public class LoginActivity extends RxActionBarActivity {

    /**
     * extra for locate which kind of Fragment should be showed when this Activity is called.
     */
    public static final String KEY_START_WITH = "startWith";
    /**
     * 表示从"登录"开始
     */
    public static final int START_WITH_LOGIN = 0;
    /**
     * 表示从"动态密码登录"开始
     */
    public static final int START_WITH_DYNAMIC_LOGIN = 1;
    /**
     * 表示从"注册"开始
     */
    public static final int START_WITH_SIGNUP = 2;

    private Fragment createStartWithFragment() {
        int startWith = getIntent().getIntExtra(KEY_START_WITH, START_WITH_LOGIN);
        Fragment target = null;
        SmsModeStrategy strategy = SmsModeStrategy.getSmsModeStrategy();
        switch (startWith) {
            case START_WITH_LOGIN:
            // default shares this branch, so any value other than 1 or 2, for example 7, starts
            // with LoginFragment.
            default:
                target = new LoginFragment();
                break;
            case START_WITH_DYNAMIC_LOGIN:
                // When the strategy gives no dynamic-login fragment, this falls back to the plain
                // LoginFragment.
                target = strategy.dynamicLoginFragment();
                if (target == null) {
                    target = new LoginFragment();
                }
                break;
            case START_WITH_SIGNUP: {
                target = strategy.signupFragment();
                break;
            }
        }
        return target;
    }

    private static Boolean hasUsers(List<Pair<PackageInfo, User>> users) {
        return users != null && !users.isEmpty();
    }

    /**
     * Used as the distinct key, so two apps sharing user id 42 yield one entry, the first one
     * seen.
     */
    private static Long getUserId(Pair<PackageInfo, User> pair) {
        return pair.second.id;
    }

    /**
     * The array keeps the list's order; R here is android.R, so this is the container onCreate
     * fills, and the back-stack entry lets Back return to the start fragment.
     */
    private void showSsoLogin(List<Pair<PackageInfo, User>> users) {
        Fragment ssoLogin = new SSOLoginFragment();
        Bundle arguments = new Bundle();
        SSOLoginFragment.SSOUser[] ssoUsers = new SSOLoginFragment.SSOUser[users.size()];
        for (int i = 0; i < ssoUsers.length; i++) {
            ssoUsers[i] = toSsoUser(users.get(i));
        }
        arguments.putParcelableArray("users", ssoUsers);
        ssoLogin.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().
                replace(R.id.content, ssoLogin).
                addToBackStack("sso").
                commit();
    }

    /**
     * The user that the app's PassportContentProvider shares, paired with the app; null when the
     * app has no such provider or no one is logged in there.
     */
    private Pair<PackageInfo, User> readSharedUser(PackageInfo app) {
        ProviderInfo[] providers;
        try {
            // GET_PROVIDERS is needed for providers to be filled in; an app gone since it was
            // listed gives null.
            providers = getPackageManager().getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (providers != null) {
            for (ProviderInfo provider : providers) {
                // Matches by class name, so an app with no PassportContentProvider, or one whose
                // row is empty, is skipped and the loop goes on.
                if (PassportContentProvider.class.getName().equals(provider.name)) {
                    // try-with-resources closes the cursor even when a row is returned early.
                    try (Cursor cursor = getContentResolver().query(Uri.parse("content://" + provider.authority + "/user"), null, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            // Only the first row is read, and its column 0 is parsed with Gson as
                            // a User.
                            return new Pair<>(app, new Gson().fromJson(cursor.getString(0), User.class));
                        }
                    }
                }
            }
        }
        return null;
    }

    private static SSOLoginFragment.SSOUser toSsoUser(Pair<PackageInfo, User> pkgInfoAndUser) {
        PackageInfo pkgInfo = pkgInfoAndUser.first;
        return new SSOLoginFragment.SSOUser(pkgInfo.packageName, pkgInfoAndUser.second);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super, the activity is finishing only when nothing was left to pop, so leaving the
        // SSO fragment does not cancel the login.
        if (this.isFinishing())
            UserCenter.getInstance(this).loginCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar();
        // On recreation the restored fragment is already there, so neither the start fragment nor
        // the SSO lookup is repeated.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) != null){
            return;
        }

            // The start fragment shows at once. The lookup runs on the io scheduler, and toList
            // emits a single list, which hasUsers drops when empty, so showSsoLogin runs at most
            // once and only with users.
            getSupportFragmentManager().beginTransaction().
                    add(android.R.id.content, createStartWithFragment()).
                    commit();
        // 单点登录: on a first start, offer the users that the apps of the same signature share.
        avoidStateLoss(Observable.defer(() -> Observable.from(Utils.findAppWithSameSignature(this)))
                .map(this::readSharedUser)
                .filter(pair -> pair != null)
                .distinct(LoginActivity::getUserId)
                .toList()
                .filter(LoginActivity::hasUsers)
                .subscribeOn(Schedulers.io()))
                .subscribe(this::showSsoLogin, e -> Log.w("LoginActivity", "single sign-on", e));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int action = item.getItemId();
        if (action == android.R.id.home) {
            // Home按钮作为返回键
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Sets the action bar's title as well as the window's.
        getSupportActionBar().setTitle(title);
    }
}
