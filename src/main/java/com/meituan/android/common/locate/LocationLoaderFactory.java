package com.meituan.android.common.locate;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.Loader;

public interface LocationLoaderFactory {

    /**
     * Creates a loader for a location.
     */
    Loader<Location> createLocationLoader(Context context, LoadStrategy loadStrategy);

    /**
     * Creates a loader for a location with the given load configuration.
     */
    Loader<Location> createLocationLoader(Context context, LoadStrategy loadStrategy, LoadConfig loadConfig);

    /**
     * Strategies for creating a loader.
     */
    enum LoadStrategy {
        /**
         * Renaming or reordering these constants changes their name() and ordinal() values, which
         * any stored or compared form depends on.
         */
        normal,

        useCache,

        refresh,

        instant,

        accurate
    }
}
