/*
 * Chooses how SMS-based login and signup work from the app's smsMode value. Each of the three
 * strategies decides whether dynamic login is shown and which fragments serve dynamic login and
 * signup.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.passport.plugins.PassportPlugins;

public abstract class SmsModeStrategy {

  public static SmsModeStrategy getSmsModeStrategy() {
    SmsModeStrategy strategy;
    // 1 picks SMS-up and 2 picks no SMS; any other value, 0 included, falls back to SMS-down.
    switch (PassportPlugins.getInstance().getAppInfoHook().smsMode()) {
      case 1:
        strategy = new SmsUpStrategy();
        break;
      case 2:
        strategy = new NoSmsStrategy();
        break;
      default:
        strategy = new SmsDownStrategy();
    }
    return strategy;
  }

  /**
   * NoSmsStrategy returns null here, and its showDynamicLogin is false.
   */
  public abstract Fragment dynamicLoginFragment();

  public abstract boolean showDynamicLogin();

  public abstract Fragment signupFragment();


  static class SmsDownStrategy extends SmsModeStrategy {

    @Override public Fragment dynamicLoginFragment() {
       return new DynamicLoginFragment();
    }

    @Override public boolean showDynamicLogin() {
      return true;
    }

    @Override public Fragment signupFragment() {
      return new SignupFragment();
    }
  }

  static class SmsUpStrategy extends SmsModeStrategy {

    @Override public Fragment dynamicLoginFragment() {
      // Login and signup use the same fragment class; only the "scene" argument differs, 0 here
      // and 1 in signupFragment.
      SmsupLoginFragment fragment = new SmsupLoginFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("scene", 0);
      fragment.setArguments(bundle);
      return fragment;
    }

    @Override public boolean showDynamicLogin() {
      return true;
    }

    @Override public Fragment signupFragment() {
      SmsupLoginFragment fragment = new SmsupLoginFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("scene", 1);
      fragment.setArguments(bundle);
      return fragment;
    }
  }

  static class NoSmsStrategy extends SmsModeStrategy {

    @Override public Fragment dynamicLoginFragment() {
      return null;
    }

    @Override public boolean showDynamicLogin() {
      return false;
    }

    @Override public Fragment signupFragment() {
      // Without SMS, signup uses the nickname form rather than an SMS flow.
      return new NickSignupFragment();
    }
  }
}
