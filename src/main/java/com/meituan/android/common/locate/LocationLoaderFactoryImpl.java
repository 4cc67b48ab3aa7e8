/*
 * Turns a LoadStrategy value into a new strategy object and wraps it in a LocationLoader that
 * shares this factory's master locator, so every loader made here feeds on the same locators. Each
 * call builds its own strategy, so loaders never share strategy state.
 */
package com.meituan.android.common.locate;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.loader.BaseLocationStrategy;
import com.meituan.android.common.locate.loader.LocationLoader;
import com.meituan.android.common.locate.loader.strategy.Accurate;
import com.meituan.android.common.locate.loader.strategy.Instant;
import com.meituan.android.common.locate.loader.strategy.Normal;
import com.meituan.android.common.locate.loader.strategy.Refresh;
import com.meituan.android.common.locate.loader.strategy.UseCache;

/**
 * Creates loaders that listen to the given master locator.
 */
public class LocationLoaderFactoryImpl implements LocationLoaderFactory {
    private final MasterLocator masterLocator;

    public LocationLoaderFactoryImpl(MasterLocator masterLocator) {
        this.masterLocator = masterLocator;
    }

    @Override
    public Loader<Location> createLocationLoader(Context context, LoadStrategy loadStrategy) {
        // Without a config the load uses the LoadConfig defaults, a GPS update every 1000 ms.
        return createLocationLoader(context, loadStrategy, new LoadConfig());
    }

    @Override
    public Loader<Location> createLocationLoader(Context context, LoadStrategy loadStrategy, LoadConfig loadConfig) {
        BaseLocationStrategy strategy;
        // A null loadStrategy throws NullPointerException here, as any switch on an enum does.
        switch (loadStrategy) {
            case useCache:
                strategy = new UseCache();
                break;
            case refresh:
                strategy = new Refresh();
                break;
            case instant:
                strategy = new Instant();
                break;
            case accurate:
                strategy = new Accurate();
                break;
            // normal, and any value not listed above, gets the Normal strategy.
            default:
                strategy = new Normal();
                break;
        }
        return new LocationLoader(context, masterLocator, strategy, loadConfig);
    }
}
