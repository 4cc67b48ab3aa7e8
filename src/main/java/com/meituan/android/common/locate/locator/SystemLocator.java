/*
 * Wraps one platform provider. onStart requests its updates with the current GPS time and
 * distance. Each update is copied, tagged with extras and a GpsInfo, and passed to the listener
 * through notifyLocatorMsg. onStop removes the updates.
 */
package com.meituan.android.common.locate.locator;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.meituan.android.common.locate.provider.GpsInfo;
import com.meituan.android.common.locate.reporter.LocationInfoReporter;
import com.meituan.android.common.locate.util.LogUtils;

/**
 * Reports the fixes of one platform provider, with extras type TYPEGPS, step 1 and the fix's
 * GpsInfo under "gpsInfo".
 */
public class SystemLocator extends AbstractLocator {
    private final LocationManager locationManager;
    private final String provider;

    private final android.location.LocationListener locationListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Copied so the extras set below do not touch the platform's Location object.
            Location fix = new Location(location);
            GpsInfo gpsInfo = new GpsInfo();
            gpsInfo.available = 1;
            // Time and coordinates are stored as decimal strings, while speed stays a float.
            gpsInfo.gpsTime = String.valueOf(location.getTime());
            gpsInfo.lat = String.valueOf(location.getLatitude());
            gpsInfo.lng = String.valueOf(location.getLongitude());
            // Fields the fix lacks keep GpsInfo's "no value" defaults: empty accuracy and
            // altitude, and a speed of -1.
            if (location.hasAccuracy()) {
                gpsInfo.acc = String.valueOf(location.getAccuracy());
            }
            if (location.hasAltitude()) {
                gpsInfo.alt = String.valueOf(location.getAltitude());
            }
            if (location.hasSpeed()) {
                gpsInfo.speed = location.getSpeed();
            }
            Bundle bundle = new Bundle();
            bundle.putInt(LocatorEvent.STEP, 1);
            bundle.putInt(LocatorEvent.TYPE, LocatorEvent.TYPEGPS);
            bundle.putSerializable("gpsInfo", gpsInfo);
            fix.setExtras(bundle);
            notifyLocatorMsg(fix);
        }
    };

    public SystemLocator(LocationManager locationManager, LocationInfoReporter locationInfoReporter, String provider) {
        this.locationManager = locationManager;
        this.provider = provider;
    }

    @Override
    protected int onStart() {
        try {
            // Updates arrive on the main thread; a failed request, for example one refused for a
            // missing permission, is only logged.
            locationManager.requestLocationUpdates(provider, gpsMinTime, gpsMinDistance, locationListener, Looper.getMainLooper());
        } catch (Exception e) {
            LogUtils.log(getClass(), e);
        }
        // TYPEGPS is returned even when the request failed.
        return LocatorEvent.TYPEGPS;
    }

    @Override
    protected void onStop() {
        locationManager.removeUpdates(locationListener);
    }
}
