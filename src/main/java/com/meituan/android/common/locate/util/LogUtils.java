package com.meituan.android.common.locate.util;

import android.util.Log;

/**
 * Debug and error logging of the locate library, under one tag.
 */
public class LogUtils {
    private static final String TAG = "locate";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(Class<?> cls, Throwable t) {
        Log.w(TAG, cls.getName(), t);
    }
}
