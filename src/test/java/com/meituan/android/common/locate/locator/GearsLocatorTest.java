/*
 * Runs a GearsLocator against an in-process LocateServer under Robolectric. Every location its
 * listener receives goes into a list, and the test polls that list, or the locator's tryCount and
 * postIsRunning, through await. The first test shows that a finished try against a server that has
 * no matching tower data yields no location. Once the server holds the towers, a new locator
 * reports the cell's latitude with locationType "mars". The second test drives three requests,
 * stops the locator and checks that calling start again produces a fresh location.
 */
package com.meituan.android.common.locate.locator;

import static com.meituan.android.common.locate.LocateTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;

import com.meituan.android.common.locate.LocateTests;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.locate.LocateServer;

@RunWith(RobolectricTestRunner.class)
public class GearsLocatorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets the listener before start, so a location from the very first request cannot arrive with
     * no listener in place.
     */
    private GearsLocator start(LocateServer server, List<Location> got) {
        GearsLocator gears = new GearsLocator(app, server.client(), "bynet");
        gears.setListener(got::add);
        gears.start();
        return gears;
    }

    @Test
    public void aReplyWithoutAFixGivesNothingAndTheMatchedTowersGiveAMarsFix() throws Exception {
        LocateServer server = new LocateServer();
        LocateTests.surroundings(4566, 12345, "00:00:00:00:00:00");
        List<Location> none = new ArrayList<Location>();
        GearsLocator gears = start(server, none);
        // Waits for one whole try: at least one attempt counted and no post still in flight.
        // Without this, the emptiness check could pass only because the reply had not come back
        // yet.
        await(() -> gears.tryCount >= 1 && !gears.postIsRunning);
        gears.stop();
        assertTrue(none.isEmpty());

        // The latitude asserted below is the 39.90 registered here, with the same area and cell
        // ids that surroundings gave the device.
        server.addCell("460", "00", 4566, 12345, 39.90, 116.40, 500);
        server.addWifi("00:00:00:00:00:00", 0, 0, 1);
        List<Location> got = new ArrayList<Location>();
        start(server, got);
        await(() -> !got.isEmpty());
        assertEquals(39.90, got.get(0).getLatitude(), 1e-9);
        assertEquals("mars", got.get(0).getExtras().getString("locationType"));
        server.stop();
    }

    @Test
    public void aRestartAfterThreeRequestsLocatesAgain() throws Exception {
        LocateServer server = new LocateServer();
        LocateTests.surroundings(4566, 12345, "00:00:00:00:00:00");
        server.addCell("460", "00", 4566, 12345, 39.90, 116.40, 500);
        List<Location> got = new ArrayList<Location>();
        GearsLocator gears = start(server, got);
        // Each pass waits for the running post to end before notifyChange asks for another, so the
        // requests never overlap. The loop exits once tryCount reaches 3.
        while (gears.tryCount < 3) {
            await(() -> !gears.postIsRunning);
            gears.notifyChange(false, true);
        }
        await(() -> !gears.postIsRunning);
        gears.stop();
        // The count is taken before the restart, so the wait below can only succeed on a location
        // delivered after start, not an earlier one.
        int located = got.size();

        gears.start();
        await(() -> got.size() > located);
        server.stop();
    }
}
