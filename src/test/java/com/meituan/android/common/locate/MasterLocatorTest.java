/*
 * Tests the master locator built by MasterLocatorFactoryImpl over a LocateServer. The server's
 * client answers cell and wifi lookups and receives uploaded reports, while Robolectric shadows
 * provide the location, telephony and wifi services. Listeners collect LocationInfo into lists.
 * The tests check which providers deliver, how one run is shared among listeners and ended, and
 * when reports are saved and uploaded. A new server and master are made before each test, and the
 * server is stopped after it.
 */
package com.meituan.android.common.locate;

import static com.meituan.android.common.locate.LocateTests.await;
import static com.meituan.android.common.locate.LocateTests.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.common.locate.provider.GpsInfo;
import com.meituan.android.common.locate.reporter.CollectorJarManager;
import com.meituan.android.common.locate.reporter.LocationInfoReporter;
import com.meituan.android.common.locate.util.ReporterUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.locate.LocateServer;

@RunWith(RobolectricTestRunner.class)
public class MasterLocatorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final List<LocationInfo> got = new ArrayList<LocationInfo>();
    private final LocationInfo.LocationInfoListener listener = got::add;
    private LocateServer server;
    private MasterLocator master;

    @Before
    public void setUp() throws IOException {
        server = new LocateServer();
        master = new MasterLocatorFactoryImpl().createMasterLocator(app, server.client());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Walks got from the end, so it returns the newest location from that provider, or null if
     * none has arrived yet.
     */
    private Location last(String provider) {
        for (int i = got.size() - 1; i >= 0; i--) {
            if (provider.equals(got.get(i).location.getProvider())) {
                return got.get(i).location;
            }
        }
        return null;
    }

    @Test
    public void deliversGpsGearsAndSdkFixesToAnActiveListener() throws Exception {
        // The server places the cell at 39.90,116.40 with radius 500 and the access point at
        // 39.92,116.42 with radius 30; the asserted Gears latitude 39.91 and accuracy 265 equal
        // the mean of the two latitudes and of the two radii.
        LocateTests.surroundings(4566, 12345, "00:11:22:33:44:55");
        server.addCell("460", "00", 4566, 12345, 39.90, 116.40, 500);
        server.addWifi("00:11:22:33:44:55", 39.92, 116.42, 30);
        // The network provider's last known fix at 31.2,121.5 is what the asserts below find under
        // the provider "baidu".
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix("network", 31.2, 121.5, 40));

        master.addListener(listener, true);
        // Idles until both the baidu and the Gears fixes have arrived; only then is a GPS fix
        // simulated and awaited.
        await(() -> last("baidu") != null && last("Gears") != null);
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 30.1, 120.1, 8));
        await(() -> last(LocationManager.GPS_PROVIDER) != null);

        assertEquals(31.2, last("baidu").getLatitude(), 1e-9);
        assertEquals(121.5, last("baidu").getLongitude(), 1e-9);
        assertEquals(39.91, last("Gears").getLatitude(), 1e-9);
        assertEquals(265, last("Gears").getAccuracy(), 0);
        // The GPS fix carries a GpsInfo in its extras, whose lat is the string "30.1".
        GpsInfo gps = (GpsInfo) last(LocationManager.GPS_PROVIDER).getExtras().getSerializable("gpsInfo");
        assertEquals("30.1", gps.lat);
        // With the listener present from the start, no delivery is marked cached, and each one's
        // got time is not earlier than its locate start.
        for (LocationInfo info : got) {
            assertFalse(info.isCachedLocation);
            assertTrue(info.locateStartTime <= info.locationGotTime);
        }
    }

    @Test
    public void sharesTheRunAmongActiveListenersAndStopsWithTheLastOne() throws Exception {
        List<LocationInfo> later = new ArrayList<LocationInfo>();
        LocationInfo.LocationInfoListener laterListener = later::add;
        master.addListener(listener, true);
        // Adding the first active listener registers exactly one GPS request.
        assertEquals(1, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 30.1, 120.1, 8));
        shadowOf(Looper.getMainLooper()).idle();
        // A listener added after a fix has arrived gets that fix at once, marked cached and with
        // the same got time.
        master.addListener(laterListener, true);
        assertTrue(later.get(0).isCachedLocation);
        assertEquals(got.get(got.size() - 1).locationGotTime, later.get(0).locationGotTime);

        // setLocation reaches the first listener with provider MARK_PROVIDER, and reaches the
        // second as its second delivery with the given latitude.
        master.setLocation(fix("network", 22.5, 114.0, 50));
        assertEquals(MasterLocator.MARK_PROVIDER, got.get(got.size() - 1).location.getProvider());
        assertEquals(22.5, later.get(1).location.getLatitude(), 0);

        // Disabling drops the GPS request. After enabling again, removing one listener keeps the
        // request while another is active, and deactivating the last one ends it.
        master.setEnable(false);
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        master.setEnable(true);
        master.removeListener(listener);
        assertEquals(1, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        master.deactiveListener(laterListener);
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void savesAndUploadsTheRunsReportsWhenItStopsOnlyWithConsent() throws Exception {
        // With reporting off, a run leaves no location info file. With it on, the await waits
        // until the server has a report and the file is gone.
        LocationInfoReporter reporter = new LocationInfoReporter(app, null);
        LocationInfoReporter.setAppID(app, "app-7");
        CollectorJarManager.getInstance(app);
        reporter.setReportEnable(false);
        assertFalse(LocationInfoReporter.getReportEnable(app));
        runOneGpsFix();
        assertNull(ReporterUtils.getLocationInfoFile(app));

        reporter.setReportEnable(true);
        runOneGpsFix();
        await(() -> !server.reports().isEmpty() && ReporterUtils.getLocationInfoFile(app) == null);
        JsonObject gpsReport = null;
        // Each report entry holds a location array; the entry whose first location is from GPS
        // must carry the GPS lat, the app ID set above and the device model.
        for (JsonElement report : JsonParser.parseString(server.reports().get(0)).getAsJsonArray()) {
            JsonObject location = report.getAsJsonObject().getAsJsonArray("location").get(0).getAsJsonObject();
            if (LocationManager.GPS_PROVIDER.equals(location.get("provider").getAsString())) {
                gpsReport = report.getAsJsonObject();
            }
        }
        assertEquals("30.1", gpsReport.getAsJsonObject("gps").get("lat").getAsString());
        assertEquals("app-7", gpsReport.getAsJsonObject("platformInfo").get("appId").getAsString());
        assertEquals(Build.MODEL, gpsReport.getAsJsonObject("device_info").get("model").getAsString());
    }

    /**
     * One run: add an active listener, simulate a GPS fix, idle the looper so that it is
     * delivered, then remove the listener.
     */
    private void runOneGpsFix() {
        master.addListener(listener, true);
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 30.1, 120.1, 8));
        shadowOf(Looper.getMainLooper()).idle();
        master.removeListener(listener);
    }
}
