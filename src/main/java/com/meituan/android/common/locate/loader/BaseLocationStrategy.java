package com.meituan.android.common.locate.loader;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory.LoadStrategy;

/**
 * Decides which fixes a load delivers (adopt) and which one ends it (goodEnough).
 */
public abstract class BaseLocationStrategy {
    public final LoadStrategy loadStrategy;

    /**
     * How long a cached "mark" fix may be adopted, in milliseconds.
     */
    protected long markValid = 30 * 60 * 1000;

    /**
     * How long any other cached fix may be adopted, in milliseconds.
     */
    protected long cacheValid = 2 * 60 * 1000;

    /**
     * The GPS minimum distance in metres that the load asks for.
     */
    protected float gpsDistanceGap = 10;

    public BaseLocationStrategy(LoadStrategy loadStrategy) {
        this.loadStrategy = loadStrategy;
    }

    public abstract boolean adopt(LocationInfo loc);

    public abstract boolean goodEnough(LocationInfo loc);
}
