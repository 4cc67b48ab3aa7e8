package com.meituan.passport;

class LoginFragment$LoginInfo {
    final CharSequence captcha;
    final CharSequence password;
    final CharSequence username;

    LoginFragment$LoginInfo(CharSequence username, CharSequence password, CharSequence captcha) {
        this.username = username;
        this.password = password;
        this.captcha = captcha;
    }
}
