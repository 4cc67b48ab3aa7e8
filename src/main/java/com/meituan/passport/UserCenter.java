package com.meituan.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.meituan.passport.pojo.User;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Keeps the logged-in user: as JSON under "user", with its login type under "loginType", in the
 * "passport" preferences that PassportContentProvider shares with the other apps.
 */
public class UserCenter {

    private static UserCenter instance;

    private final Context context;

    private final SharedPreferences preferences;

    private final Gson gson = new Gson();

    private final PublishSubject<User> loginSubject = PublishSubject.create();

    private final PublishSubject<Object> loginCancelSubject = PublishSubject.create();

    private UserCenter(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("passport", Context.MODE_PRIVATE);
    }

    public static synchronized UserCenter getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new UserCenter(application);
        }
        return instance;
    }

    public boolean isLogin() {
        return preferences.contains("user");
    }

    /**
     * The logged-in user, or null.
     */
    public User getUser() {
        return gson.fromJson(preferences.getString("user", null), User.class);
    }

    /**
     * Stores the user with the login type stored before (a refreshed token keeps how the user
     * logged in), or -1 when there is none.
     */
    public void loginSuccess(User user) {
        loginSuccess(user, preferences.getInt("loginType", -1));
    }

    /**
     * Stores the user and its login type, and hands the user to those waiting for a login.
     */
    public void loginSuccess(User user, int loginType) {
        preferences.edit().putString("user", gson.toJson(user)).putInt("loginType", loginType).apply();
        loginSubject.onNext(user);
    }

    public void logout() {
        preferences.edit().remove("user").remove("loginType").apply();
    }

    /**
     * Ends the waits for a login without a user.
     */
    public void loginCancel() {
        loginCancelSubject.onNext(null);
    }

    /**
     * Gives the logged-in user; without one, starts LoginActivity and gives the user of the next
     * login, or completes empty if the login is cancelled.
     */
    public Observable<User> userObservable(Activity activity) {
        return Observable.defer(() -> {
            if (isLogin()) {
                return Observable.just(getUser());
            }
            return loginSubject.takeUntil(loginCancelSubject).take(1)
                    .doOnSubscribe(() -> activity.startActivity(new Intent(activity, LoginActivity.class)));
        });
    }
}
