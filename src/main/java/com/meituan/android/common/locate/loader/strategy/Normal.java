/*
 * Default strategy: a fresh fix is always adopted, a cached fix only while its age is under an
 * inherited limit, and only a fix from the "mark" provider ends the search as good enough.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory.LoadStrategy;
import com.meituan.android.common.locate.loader.BaseLocationStrategy;

public class Normal extends BaseLocationStrategy {

    public Normal() {
        super(LoadStrategy.normal);
    }

    public Normal(LoadStrategy loadStrategy) {
        super(loadStrategy);
    }

    @Override
    public boolean adopt(LocationInfo loc) {
        // Cached "mark" fixes are held to markValid and all other cached fixes to cacheValid; for
        // example, with cacheValid at 60000 a cached fix got 30 s ago is adopted and one got 90 s
        // ago is not.
        if(loc.isCachedLocation) {
            if("mark".equals(loc.location.getProvider())) {
                return System.currentTimeMillis() - loc.locationGotTime < markValid;
            }
            return System.currentTimeMillis() - loc.locationGotTime < cacheValid;
        }
        return true;
    }

    @Override
    public boolean goodEnough(LocationInfo loc) {
        // Needs non-null loc and loc.location; any provider other than "mark" returns false.
        return "mark".equals(loc.location.getProvider());
    }

}
