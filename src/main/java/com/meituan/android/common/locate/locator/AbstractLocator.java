package com.meituan.android.common.locate.locator;

import android.location.Location;

import com.meituan.android.common.locate.Locator;

/**
 * The Locator contract for the concrete locators: start and stop hand on to onStart and onStop,
 * and each fix goes to the listener through notifyLocatorMsg.
 */
public abstract class AbstractLocator implements Locator {
    /**
     * Loads now running with the instant strategy, counted for all locators.
     */
    private static int instantLoads = 0;

    private LocationListener listener;

    protected long gpsMinTime;

    protected float gpsMinDistance;

    @Override
    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        onStart();
    }

    @Override
    public void stop() {
        onStop();
    }

    @Override
    public void setGpsMinTime(long milliseconds) {
        gpsMinTime = milliseconds;
    }

    @Override
    public void setGpsMinDistance(float metres) {
        gpsMinDistance = metres;
    }

    /**
     * Returns the locator's LocatorEvent type.
     */
    protected abstract int onStart();

    protected abstract void onStop();

    protected void notifyLocatorMsg(Location location) {
        if (listener != null) {
            listener.onLocationGot(location);
        }
    }

    protected boolean isInstantStrategy() {
        synchronized (AbstractLocator.class) {
            return instantLoads > 0;
        }
    }

    /**
     * Called by a load that uses the instant strategy when it starts (true) and ends (false).
     */
    public static synchronized void setInstantLoad(boolean running) {
        instantLoads += running ? 1 : -1;
    }
}
