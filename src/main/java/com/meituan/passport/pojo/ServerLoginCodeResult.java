package com.meituan.passport.pojo;

/**
 * The answer to an SMS-up login code request: needsmsmo 0 means the server sends the code to the
 * phone itself; otherwise the user texts code to damobile.
 */
public class ServerLoginCodeResult extends Result<Object> {
    public int needsmsmo;
    public String damobile;
    public int code;
}
