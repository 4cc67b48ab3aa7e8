package com.meituan.passport.pojo;

/**
 * What a third-party login gave: its type, the access token and the user's id there.
 */
public class OAuthResult {
    public final String type;
    public final String token;
    public final String openid;

    public OAuthResult(String type, String token, String openid) {
        this.type = type;
        this.token = token;
        this.openid = openid;
    }
}
