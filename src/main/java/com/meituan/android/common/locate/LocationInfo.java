/*
 * Holds a Location together with whether it was served from cache, the time locating started and
 * the time the fix arrived. LocationInfoListener receives these records and returns a boolean.
 */
package com.meituan.android.common.locate;

import android.location.Location;

public class LocationInfo {
    public final Location location;
    public final boolean isCachedLocation;
    public final long locateStartTime;
    public final long locationGotTime;

    public LocationInfo(Location location, boolean isCachedLocation, long locateStartTime, long locationGotTime) {
        this.location = location;
        this.isCachedLocation = isCachedLocation;
        this.locateStartTime = locateStartTime;
        this.locationGotTime = locationGotTime;
    }

    public interface LocationInfoListener {
        /**
         * Called when the master locator gets a new location.
         */
        boolean onLocationGot(LocationInfo locationInfo);
    }
}
