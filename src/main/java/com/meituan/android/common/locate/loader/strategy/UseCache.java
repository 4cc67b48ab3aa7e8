/*
 * Strategy that adopts the way Normal does but also treats any cached fix as good enough, so a
 * cache hit can end the search.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory.LoadStrategy;

public class UseCache extends Normal {

    public UseCache() {
        super(LoadStrategy.useCache);
    }

    @Override
    public boolean goodEnough(LocationInfo loc) {
        return super.goodEnough(loc) || loc.isCachedLocation;
    }
}
