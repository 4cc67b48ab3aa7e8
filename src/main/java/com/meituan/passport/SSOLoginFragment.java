package com.meituan.passport;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ao;
import android.text.TextUtils;

import com.meituan.passport.pojo.User;

/**
 * 单点登录Fragment
 **/
public class SSOLoginFragment extends ao{

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Account summary passed between apps for single sign-on; being Parcelable lets it travel inside
   * a Bundle or Intent.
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

    /**
     * Preference order is mobile, then email, then username; empty strings count as missing, so
     * username is returned even if it is null.
     */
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
     * Joins packageName, name and token with ':', e.g. "pkg:alice:t1"; avatar is left out.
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
        // Order must match createFromParcel, which reads the fields back positionally; changing
        // one side alone swaps the fields.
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
