/*
 * Caches address lookups by approximate position, so nearby fixes of similar accuracy reuse one
 * stored AddressResult. State is static, so every caller shares one list and one map across
 * instances. getAddress and putAddress scan the list with the tolerant SimpleLoc.equals, and the
 * matching stored key is then used against the map. Entries are only ever added.
 */
package com.meituan.android.common.locate;

import android.location.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocationAddressCache {
    private static LocationAddressCache mInstance;
    private static ArrayList<SimpleLoc> mLocationsList = new ArrayList<SimpleLoc>();
    private static Map<SimpleLoc, AddressResult> mLocationsMap = new HashMap<SimpleLoc, AddressResult>();

    private LocationAddressCache() {
    }

    public static LocationAddressCache getInstance() {
        if (null == mInstance) {
            mInstance = new LocationAddressCache();
        }
        return mInstance;
    }

    /**
     * Returns the result stored for the first list entry that is within tolerance. It returns null
     * when nothing matches, and also when the matching entry was stored with a null result.
     */
    public AddressResult getAddress(Location location) {
        SimpleLoc newLocation = new SimpleLoc(location);
        for (SimpleLoc sl : mLocationsList) {
            if (newLocation.equals(sl)) {
                return mLocationsMap.get(sl);
            }
        }
        return null;
    }

    /**
     * The first stored entry wins. For example, a second put at a latitude 0.00005 away, with
     * accuracy 30 against 25, counts as equal, so its result is discarded.
     */
    public void putAddress(Location location, AddressResult result) {
        final SimpleLoc newLocation = new SimpleLoc(location);
        // The empty-list branch skips the scan. The effect is the same as the else path with no
        // matches.
        if (null == mLocationsList || mLocationsList.isEmpty()) {
            mLocationsList.add(newLocation);
            mLocationsMap.put(newLocation,result);
        } else {
            for(SimpleLoc sl:mLocationsList){
                if(newLocation.equals(sl)){
                    return;
                }
            }
            mLocationsList.add(newLocation);
            mLocationsMap.put(newLocation,result);
        }
    }

    static class SimpleLoc {
        private final double lat;
        private final double lng;
        private final float accuracy;

        public SimpleLoc(Location location) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            accuracy = location.getAccuracy();
        }

        /**
         * Latitude and longitude match when they are less than 0.0001 degrees apart.
         */
        private boolean isEquals(double a, double b) {
            if (Math.abs(a - b) < 0.0001) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Accuracy values match within 10 units. For example, 25 and 34.9 match, but 25 and 35 do
         * not.
         */
        private boolean isEquals(float a, float b) {
            if (Math.abs(a - b) < 10.0f) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Tolerance matching is not transitive (A~B and B~C does not imply A~C), so which entry a
         * location matches depends on insertion order.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof SimpleLoc) {
                SimpleLoc sl = (SimpleLoc) o;
                if (isEquals(lat, sl.getLat())
                        && isEquals(lng, sl.getLng())
                        && isEquals(accuracy, sl.getAccuracy())) {
                    return true;
                }
            }
            return false;
        }

        public float getAccuracy() {
            return accuracy;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
