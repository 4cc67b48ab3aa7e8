/*
 * Location strategy for accurate mode, built on Instant: a fix is good enough only when its extras
 * carry the "mars" locationType, and a fix without that mark is adopted only after it passes
 * Normal's cache checks and is more than 3 seconds old.
 */
package com.meituan.android.common.locate.loader.strategy;

import android.location.Location;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory.LoadStrategy;

public class Accurate extends Instant {

    public Accurate() {
        super(LoadStrategy.accurate);
    }

    @Override
    public boolean adopt(LocationInfo loc) {
        if(super.adopt(loc)) {
            // Example: an unmarked fresh fix got 2000 ms ago is refused and one got 3500 ms ago is
            // adopted, while a "mars" fix passes as soon as Normal accepts it.
            return (isMars(loc.location) || System.currentTimeMillis() - loc.locationGotTime > 3000);
        }
        return false;
    }

    @Override
    public boolean goodEnough(LocationInfo loc) {
        // A null loc or a null location counts as not good enough instead of throwing.
        return (loc == null || loc.location == null) ? false : isMars(loc.location);
    }

    // Gears and the SDK client mark their fixes with the extra locationType "mars".
    private static boolean isMars(Location location) {
        return location.getExtras() != null && "mars".equals(location.getExtras().getString("locationType"));
    }

}
