package com.meituan.passport.pojo;

/**
 * The account that a login or signup gives back; UserCenter keeps it as JSON.
 */
public class User {
    public long id;
    public String username;
    public String mobile;
    public String email;
    public String avatarurl;
    public String token;
}
