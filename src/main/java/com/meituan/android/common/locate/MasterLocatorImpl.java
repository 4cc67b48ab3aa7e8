/*
 * Shares one set of locators among many listeners. addLocator makes this object each locator's
 * listener, so their fixes arrive at onLocationGot. The first active listener starts the run and
 * the last one to leave stops it. Fixes, and marks given through setLocation, pass through
 * deliver, which stamps them with the run's start time and keeps the newest for listeners that
 * join later.
 */
package com.meituan.android.common.locate;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.meituan.android.common.locate.reporter.LocationInfoReporter;
import com.meituan.android.common.locate.reporter.ReportInfoCache;
import com.meituan.android.common.locate.reporter.ReportInfoCacheMananger;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its locators while at least one listener is active and hands every fix to the active
 * listeners. Each run is also a report: GPS fixes are recorded under type 0 and network fixes under
 * type 1, and when the run stops the reports are saved and uploaded.
 */
public class MasterLocatorImpl implements MasterLocator {
    private final Context context;
    private final LocationInfoReporter reporter;
    private final ReportInfoCacheMananger reportInfoCacheMananger;
    private final List<Locator> locators = new ArrayList<Locator>();
    private final List<LocationInfo.LocationInfoListener> activeListeners = new ArrayList<LocationInfo.LocationInfoListener>();
    /**
     * While false, start refuses to run even with active listeners; listeners stay registered, so
     * setEnable(true) resumes at once.
     */
    private boolean enable = true;
    private boolean running;
    /**
     * Fixed at start from the consent setting, so a run keeps the same choice until stop, even if
     * consent changes meanwhile.
     */
    private boolean reporting;
    private long locateStartTime;
    private LocationInfo lastLocationInfo;

    public MasterLocatorImpl(Context context, LocationInfoReporter reporter) {
        this.context = context;
        this.reporter = reporter;
        reportInfoCacheMananger = new ReportInfoCacheMananger(context);
    }

    @Override
    public void addLocator(Locator locator) {
        locator.setListener(this);
        locators.add(locator);
    }

    /**
     * The listener gets the last fix, if any, as a cached one once the locators run.
     */
    @Override
    public void activeListener(LocationInfo.LocationInfoListener listener) {
        // A duplicate add leaves one entry, yet still runs start and resends the cached fix below.
        if (!activeListeners.contains(listener)) {
            activeListeners.add(listener);
        }
        start();
        if (lastLocationInfo != null) {
            // Only the new listener gets this copy, flagged as cached, with the original start and
            // got times; start has already run, so the locators are live.
            listener.onLocationGot(new LocationInfo(lastLocationInfo.location, true,
                    lastLocationInfo.locateStartTime, lastLocationInfo.locationGotTime));
        }
    }

    @Override
    public void deactiveListener(LocationInfo.LocationInfoListener listener) {
        activeListeners.remove(listener);
        if (activeListeners.isEmpty()) {
            stop();
        }
    }

    @Override
    public void addListener(LocationInfo.LocationInfoListener listener, boolean active) {
        if (active) {
            activeListener(listener);
        } else {
            deactiveListener(listener);
        }
    }

    @Override
    public void removeListener(LocationInfo.LocationInfoListener listener) {
        deactiveListener(listener);
    }

    @Override
    public void setEnable(boolean enable) {
        this.enable = enable;
        if (enable) {
            start();
        } else {
            stop();
        }
    }

    @Override
    public void setLocation(Location location) {
        // The copy leaves the caller's Location unchanged; the mark skips the running check and
        // the report caches, so it reaches listeners even while stopped.
        Location mark = new Location(location);
        mark.setProvider(MARK_PROVIDER);
        deliver(mark);
    }

    @Override
    public void setGpsInfo(long mGpsMinTime, float mGpsMinDistance) {
        for (Locator locator : locators) {
            locator.setGpsMinTime(mGpsMinTime);
            locator.setGpsMinDistance(mGpsMinDistance);
        }
    }

    /**
     * A fix from one of the locators; fixes that arrive after the locators stopped are dropped.
     */
    @Override
    public void onLocationGot(Location location) {
        if (!running) {
            return;
        }
        if (reporting) {
            ReportInfoCache cache = reportInfoCacheMananger.getLocationReportInfo(
                    LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 0 : 1);
            if (cache != null) {
                cache.recordLocationInfo(location);
            }
        }
        deliver(location);
    }

    private void deliver(Location location) {
        lastLocationInfo = new LocationInfo(location, false, locateStartTime, System.currentTimeMillis());
        // Iterates a copy because a listener may remove itself while being called, as
        // LocationLoader does once a fix is good enough; each listener in the snapshot still gets
        // this fix.
        for (LocationInfo.LocationInfoListener listener : new ArrayList<LocationInfo.LocationInfoListener>(activeListeners)) {
            listener.onLocationGot(lastLocationInfo);
        }
    }

    private void start() {
        if (running || !enable || activeListeners.isEmpty()) {
            return;
        }
        running = true;
        locateStartTime = System.currentTimeMillis();
        reporter.triggerUpdateConfig();
        // Reports are gathered only with the user's consent.
        reporting = LocationInfoReporter.getReportEnable(context);
        if (reporting) {
            reportInfoCacheMananger.startLocation();
        }
        for (Locator locator : locators) {
            locator.start();
        }
    }

    private void stop() {
        if (!running) {
            return;
        }
        // Cleared before the locators stop, so a fix arriving during their shutdown is dropped by
        // onLocationGot.
        running = false;
        for (Locator locator : locators) {
            locator.stop();
        }
        if (reporting) {
            reportInfoCacheMananger.saveLocationReportInfoToFile();
            reportInfoCacheMananger.clear();
            reporter.reportLocalFile();
        }
    }
}
