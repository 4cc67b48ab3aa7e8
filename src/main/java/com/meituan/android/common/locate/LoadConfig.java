package com.meituan.android.common.locate;

/**
 * Settings of one location load.
 */
public class LoadConfig {
    /**
     * Milliseconds between GPS updates while the load runs.
     */
    public long gpsMinTime = 1000;
}
