package com.meituan.android.common.locate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.LocationLoaderFactory.LoadStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.locate.LocateServer;

/**
 * The README's example of the host app's part: it builds the master locator with a real Apache
 * HttpClient routed to the locate server stand-in, loads a location with the strategy that
 * -Dstrategy names (accurate when none) and prints what arrives for 3 seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class LocateExample {
    @Test
    public void locate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocateServer server = new LocateServer();
        // The phone's cell and access point, and where the locate service knows them to be.
        LocateTests.surroundings(4566, 12345, "00:11:22:33:44:55");
        server.addCell("460", "00", 4566, 12345, 39.9087, 116.3975, 800);
        server.addWifi("00:11:22:33:44:55", 39.9090, 116.3970, 40);

        MasterLocator master = new MasterLocatorFactoryImpl().createMasterLocator(app, server.client());
        LoadStrategy strategy = LoadStrategy.valueOf(System.getProperty("strategy", "accurate"));
        Loader<Location> loader = new LocationLoaderFactoryImpl(master).createLocationLoader(app, strategy);
        loader.registerListener(0, (l, location) -> System.out.println(strategy + " load got " + location));
        loader.startLoading();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(LocateTests.fix(LocationManager.GPS_PROVIDER, 39.9085, 116.3978, 12));

        for (long end = System.nanoTime() + 3_000_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        loader.stopLoading();
        server.stop();
    }
}
