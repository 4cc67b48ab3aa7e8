package com.meituan.passport;

public final class Manifest$permission {
    public static final String PASSPORT = "com.meituan.PASSPORT";
}
