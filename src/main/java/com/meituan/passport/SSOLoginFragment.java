/*
 * Lets the user log in with an account that another app shares, chosen from a list. The arguments
 * must hold a Parcelable array under "users" made of SSOUser items. onCreate shows each item's
 * name in that order, and a click reads the same array by position. The click sends that user's
 * token, with a fingerprint and UUID, to AccountApi.shareLogin. On success the login is stored in
 * UserCenter and the activity finishes with RESULT_OK; on failure a tips dialog appears.
 */
package com.meituan.passport;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.dialogs.AlertDialogFragment.SimpleTipsWithKnownButton;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.pojo.User;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 单点登录Fragment
 **/
public class SSOLoginFragment extends ListFragment{

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    List<String> names = new ArrayList<>();
    // Each item is cast to SSOUser, and list rows keep array order, so row position n matches
    // array index n in onListItemClick.
    for (Parcelable user : getArguments().getParcelableArray("users")) {
      names.add(((SSOUser) user).name);
    }
    setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
  }

  /**
   * Logs in with the picked user's token, as the app that shared it is logged in.
   */
  @Override public void onListItemClick(ListView listView, View view, int position, long id) {
    final SSOUser user = (SSOUser) getArguments().getParcelableArray("users")[position];
    final AccountApi accountApi = PassportPlugins.getInstance().getRestAdapterHook().create(AccountApi.class);
    // additionalParams supplies the fingerprint and UUID for the call; results come back on the
    // main thread because both handlers use the activity and the fragment manager.
    ObservableUtils.additionalParams((fingerprint, uuid) -> accountApi.shareLogin(user.token, fingerprint, uuid))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(loggedIn -> {
          UserCenter.getInstance(getActivity()).loginSuccess(loggedIn);
          getActivity().setResult(Activity.RESULT_OK);
          getActivity().finish();
        }, e -> SimpleTipsWithKnownButton.newInstance(e instanceof ApiException ? e.getMessage() : getString(R.string.tips_io_error))
            .show(getFragmentManager(), "tips"));
  }

  /**
   * A shared account, built from a package name and a User or from four strings, and passed
   * between components as a Parcelable.
   */
  public static class SSOUser implements Parcelable{
    public final String packageName;
    public final String name;
    public final String avatar;
    public final String token;

    public SSOUser(String packageName, final String name, final String avatar, final String token){
      this.packageName = packageName;
      this.name = name;
      this.avatar = avatar;
      this.token = token;
    }

    public SSOUser(String packageName, final User user){
      this(packageName, getShowName(user), user.avatarurl, user.token);
    }

    private static String getShowName(final User user) {
      if (!TextUtils.isEmpty(user.mobile)) {
        return user.mobile;
      }

      if (!TextUtils.isEmpty(user.email)) {
        return user.email;
      }

      return user.username;
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * Formats as "packageName:name:token"; avatar is left out.
     */
    @Override public String toString() {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(packageName);
      stringBuilder.append(':');
      stringBuilder.append(name);
      stringBuilder.append(':');
      stringBuilder.append(token);
      return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in constructor order, packageName, name, avatar, token, and
        // createFromParcel reads them back in that same order.
        dest.writeString(this.packageName);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.token);
    }

    public static final Creator<SSOUser> CREATOR = new Creator<SSOUser>() {
        @Override
        public SSOUser createFromParcel(Parcel source) {
            return new SSOUser(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString());
        }

        @Override
        public SSOUser[] newArray(int size) {
            return new SSOUser[size];
        }
    };
  }
}
