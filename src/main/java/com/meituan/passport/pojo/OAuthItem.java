package com.meituan.passport.pojo;

/**
 * A third-party login the host app offers: its type is handed back to OAuthHook, the title and
 * icon show it on the login screen.
 */
public class OAuthItem {
    public final String type;
    public final String title;
    public final int icon;

    public OAuthItem(String type, String title, int icon) {
        this.type = type;
        this.title = title;
        this.icon = icon;
    }
}
