/*
 * Contract for a single location source. Callers set a listener, start and stop it, and tune the
 * GPS minimum update interval (milliseconds) and minimum distance (metres).
 */
package com.meituan.android.common.locate;

import android.location.Location;

public interface Locator {
    public void setListener(LocationListener listener);

    public void start();

    public void stop();

    public void setGpsMinTime(final long milliseconds);

    public void setGpsMinDistance(final float metres);

    public interface LocationListener {

        /**
         * Called each time the locator gets a location.
         */
        public void onLocationGot(Location location);

    }
}
