/*
 * Tests the loaders that LocationLoaderFactoryImpl builds over a MasterLocatorImpl. Each load adds
 * a RecordingLocator to the master, and fixes are fed in through onLocationGot and setLocation.
 * The tests check what reaches the loader's listener and how the locator was started: running,
 * instant mode, and GPS minimum distance and time. The cache ages against the instrumented clock,
 * which ShadowSystemClock.advanceBy moves forward.
 */
package com.meituan.android.common.locate;

import static com.meituan.android.common.locate.LocateTests.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.LocationLoaderFactory.LoadStrategy;
import com.meituan.android.common.locate.locator.AbstractLocator;
import com.meituan.android.common.locate.reporter.LocationInfoReporter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The locate classes are instrumented so that their clock is Robolectric's, which the tests advance. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.android.common.locate")
public class LocationLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MasterLocatorImpl master = new MasterLocatorImpl(app, new LocationInfoReporter(app, null));
    private final List<Location> delivered = new ArrayList<Location>();

    /** Records what the master hands its locators. */
    static class RecordingLocator extends AbstractLocator {
        boolean running;
        boolean instant;
        float distance;
        long time;

        @Override
        protected int onStart() {
            running = true;
            instant = isInstantStrategy();
            distance = gpsMinDistance;
            time = gpsMinTime;
            return 0;
        }

        @Override
        protected void onStop() {
            running = false;
        }
    }

    private final RecordingLocator locator = new RecordingLocator();

    /**
     * Each call adds the same locator again and registers a listener that appends to delivered, so
     * deliveries from every load in a test pile up in one list.
     */
    private Loader<Location> load(LoadStrategy strategy) {
        master.addLocator(locator);
        Loader<Location> loader = new LocationLoaderFactoryImpl(master).createLocationLoader(app, strategy);
        loader.registerListener(0, (l, location) -> delivered.add(location));
        loader.startLoading();
        return loader;
    }

    /**
     * Hands the master a Gears fix as a locator would; the locationType extra marks it as mars or
     * wgs84, which the accurate test tells apart.
     */
    private void feed(boolean mars) {
        Location location = fix("Gears", 39.9, 116.4, 30);
        Bundle extras = new Bundle();
        extras.putString("locationType", mars ? "mars" : "wgs84");
        location.setExtras(extras);
        master.onLocationGot(location);
    }

    @Test
    public void normalDeliversEveryFixUntilAMarkWhichStaysValidForLaterLoads() {
        load(LoadStrategy.normal);
        assertTrue(locator.running);
        assertFalse(locator.instant);
        assertEquals(10, locator.distance, 0);
        assertEquals(1000, locator.time);
        feed(false);
        feed(false);
        // After two Gears fixes, a location set by hand becomes the third delivery, with provider
        // MARK_PROVIDER, and the locator stops.
        master.setLocation(fix("gps", 22.5, 114.0, 50));
        assertEquals(3, delivered.size());
        assertEquals(MasterLocator.MARK_PROVIDER, delivered.get(2).getProvider());
        assertFalse(locator.running);

        // Twenty-nine minutes later, a new normal load gets the mark at once as the fourth
        // delivery, without starting the locator.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(29));
        load(LoadStrategy.normal);
        assertEquals(4, delivered.size());
        assertFalse(locator.running);
    }

    @Test
    public void cachedFixesFollowTheRulesOfRefreshUseCacheAndNormal() {
        Loader<Location> loader = load(LoadStrategy.normal);
        feed(false);
        loader.stopLoading();

        // refresh first delivers the fix cached by the normal load, then delivers the fresh one
        // fed afterwards.
        loader = load(LoadStrategy.refresh);
        assertEquals(1, delivered.size());
        feed(false);
        assertEquals(2, delivered.size());
        loader.stopLoading();

        // useCache delivers the cached fix, a third delivery, and never starts the locator.
        load(LoadStrategy.useCache);
        assertEquals(3, delivered.size());
        assertFalse(locator.running);

        // After three more minutes, normal no longer gets the cached fix; it starts the locator
        // instead, and stopping the loader stops it.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        loader = load(LoadStrategy.normal);
        assertEquals(3, delivered.size());
        assertTrue(locator.running);
        loader.stopLoading();
        assertFalse(locator.running);
    }

    @Test
    public void instantAndAccurateKeepTheLocatorsInInstantModeAndAccurateWaitsForAMarsFix() {
        // instant starts the locator in instant mode with a GPS minimum distance of 0, and a later
        // normal load starts it with instant mode off.
        Loader<Location> loader = load(LoadStrategy.instant);
        assertTrue(locator.instant);
        assertEquals(0, locator.distance, 0);
        loader.stopLoading();
        load(LoadStrategy.normal).stopLoading();
        assertFalse(locator.instant);

        // accurate keeps instant mode but uses a 10 m distance; it drops the wgs84 fix, delivers
        // only the mars one and then stops the locator.
        load(LoadStrategy.accurate);
        assertTrue(locator.instant);
        assertEquals(10, locator.distance, 0);
        feed(false);
        assertTrue(delivered.isEmpty());
        feed(true);
        assertEquals(1, delivered.size());
        assertFalse(locator.running);
    }
}
