/*
 * Checks that LocationAddressCache returns the first address stored near a location, and returns
 * nothing for a location farther off or one with worse accuracy.
 */
package com.meituan.android.common.locate;

import static com.meituan.android.common.locate.LocateTests.fix;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationAddressCacheTest {
    @Test
    public void findsTheFirstAddressStoredNearALocation() {
        LocationAddressCache cache = LocationAddressCache.getInstance();
        AddressResult first = new AddressResult("中国", "北京市", "北京市", "朝阳区", "望京街");
        cache.putAddress(fix("gps", 10.00000, 20.00000, 30), first);
        cache.putAddress(fix("gps", 10.00005, 20.00005, 35), new AddressResult("中国", "北京市", "北京市", "朝阳区", "阜通东大街"));

        // The query is about 13 m from the first point and about 15 m from the second, with
        // accuracy 21, better than both; the first entry stored comes back.
        assertSame(first, cache.getAddress(fix("gps", 10.00009, 19.99992, 21)));
        // 0.0002 degrees of latitude, about 22 m north of the first point, finds no address.
        assertNull(cache.getAddress(fix("gps", 10.0002, 20.00000, 30)));
        // Same spot as the first entry, but accuracy 45 is worse than both stored fixes (30 and
        // 35), and no address is found.
        assertNull(cache.getAddress(fix("gps", 10.00000, 20.00000, 45)));
    }
}
