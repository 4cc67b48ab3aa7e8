/*
 * Refresh-mode strategy that refuses cached fixes obtained before the strategy object was built,
 * so only newly gathered positions get through.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory.LoadStrategy;
import com.meituan.android.common.locate.loader.BaseLocationStrategy;

public class Refresh extends BaseLocationStrategy {

    /**
     * Captured once when the instance is built; a cached fix got at createTime - 5000 is refused,
     * one got at createTime + 1000 is adopted.
     */
    private final long createTime = System.currentTimeMillis();

    public Refresh() {
        super(LoadStrategy.refresh);
    }

    @Override
    public boolean adopt(LocationInfo loc) {
        return !loc.isCachedLocation || loc.locationGotTime > createTime;
    }

    @Override
    public boolean goodEnough(LocationInfo loc) {
        return "mark".equals(loc.location.getProvider());
    }

}
