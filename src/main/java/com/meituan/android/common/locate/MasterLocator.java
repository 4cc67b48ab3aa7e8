/*
 * Contract for an aggregator that is itself a Locator.LocationListener, so each added Locator can
 * report to it. It delivers LocationInfo to registered listeners, which can be toggled active or
 * inactive, and can be disabled or fed a location directly.
 */
package com.meituan.android.common.locate;

import android.location.Location;

public interface MasterLocator extends Locator.LocationListener{

    public static final String MARK_PROVIDER = "mark";

    public void addLocator(Locator locator);

    public void activeListener(LocationInfo.LocationInfoListener listener);

    public void deactiveListener(LocationInfo.LocationInfoListener listener);

    public void addListener(LocationInfo.LocationInfoListener listener, boolean active);

    public void removeListener(LocationInfo.LocationInfoListener listener);

    public void setEnable(boolean enable);

    public void setLocation(Location location);

    public void setGpsInfo(long mGpsMinTime, float mGpsMinDistance);
}
