/*
 * Bridges the master locator and the support Loader lifecycle: starting or forcing a load
 * registers this loader as an active listener, and stopping or resetting removes it. onLocationGot
 * filters each fix through the strategy. An Instant strategy also raises the shared instant-load
 * count in AbstractLocator for as long as the loader listens.
 */
package com.meituan.android.common.locate.loader;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.loader.strategy.Instant;
import com.meituan.android.common.locate.locator.AbstractLocator;
import com.meituan.android.common.locate.util.LogUtils;

/**
 * Listens to the master locator while started, delivers each fix that its strategy adopts and
 * stops listening once one is good enough.
 */
public class LocationLoader extends Loader<Location> implements LocationInfo.LocationInfoListener {
    private final MasterLocator masterLocator;
    private final BaseLocationStrategy strategy;
    private final LoadConfig loadConfig;
    /**
     * Guards both directions, so repeated starts or stops neither register twice nor unbalance the
     * instant-load count.
     */
    private boolean listening;

    public LocationLoader(Context context, MasterLocator masterLocator, BaseLocationStrategy strategy, LoadConfig loadConfig) {
        super(context);
        this.masterLocator = masterLocator;
        this.strategy = strategy;
        this.loadConfig = loadConfig;
    }

    @Override
    public boolean onLocationGot(LocationInfo locationInfo) {
        if (!strategy.adopt(locationInfo)) {
            return false;
        }
        // Delivered before the goodEnough test, so the fix that ends the load still reaches the
        // caller.
        deliverResult(locationInfo.location);
        if (strategy.goodEnough(locationInfo)) {
            stopListening();
        }
        return true;
    }

    @Override
    protected void onStartLoading() {
        startListening();
    }

    @Override
    protected void onForceLoad() {
        startListening();
    }

    @Override
    protected void onStopLoading() {
        stopListening();
    }

    @Override
    protected void onReset() {
        stopListening();
    }

    private void startListening() {
        if (listening) {
            return;
        }
        listening = true;
        LogUtils.d("LocationLoader start " + strategy.loadStrategy);
        // Set before the master starts its locators, so they see the instant strategy at once.
        if (strategy instanceof Instant) {
            AbstractLocator.setInstantLoad(true);
        }
        // Set before addListener, because adding the first listener starts the locators and
        // SystemLocator reads these values only when it starts; a master that is already running
        // keeps its old values until its next start.
        masterLocator.setGpsInfo(loadConfig.gpsMinTime, strategy.gpsDistanceGap);
        masterLocator.addListener(this, true);
    }

    private void stopListening() {
        if (!listening) {
            return;
        }
        listening = false;
        // Works while the master is delivering, because its deliver loop iterates a copy of the
        // listener list.
        masterLocator.removeListener(this);
        if (strategy instanceof Instant) {
            AbstractLocator.setInstantLoad(false);
        }
    }
}
