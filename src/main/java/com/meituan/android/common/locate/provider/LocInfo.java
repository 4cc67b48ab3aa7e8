/*
 * Copies provider, coordinates, accuracy and time out of a Location into plain fields; accuracy is
 * 0 when the fix has none.
 */
package com.meituan.android.common.locate.provider;

import android.location.Location;

/**
 * One fix as a report keeps it.
 */
public class LocInfo {
    String provider;
    double lat;
    double lng;
    float acc;
    long time;

    public LocInfo(Location location) {
        provider = location.getProvider();
        lat = location.getLatitude();
        lng = location.getLongitude();
        acc = location.getAccuracy();
        time = location.getTime();
    }
}
