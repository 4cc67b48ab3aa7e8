/*
 * Helpers shared by the Robolectric locate tests. surroundings fills the shadow telephony and wifi
 * services with a registered GSM cell, its neighbour and one scan result, and fix builds a
 * Location stamped with the current time. await pumps the main looper until a condition holds, so
 * work queued there runs between checks. Tests call surroundings before a locator starts, so the
 * scan data is already in place when it is read.
 */
package com.meituan.android.common.locate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowScanResult;

/** Shared set-up of the locate tests: radio surroundings, fixes and waiting on the main looper. */
public final class LocateTests {
    /** Idles the main looper until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10,000,000,000 ns from the call; the condition is checked before any
        // idling, so one that already holds returns at once without touching the looper.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            // Fails the test rather than letting it hang when the condition never comes true.
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives other threads, such as the server answering a lookup, time to
            // post their results before the next check.
            Thread.sleep(10);
        }
    }

    /** Registers GSM cell 460/00/lac/cid (with one neighbour) and one access point. */
    public static void surroundings(int lac, int cid, String mac) {
        Context app = RuntimeEnvironment.getApplication();
        // The registered cell uses cid and its unregistered neighbour uses cid + 1 in the same
        // lac; for example, 4566/12345 gives a neighbour of 4566/12346.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setAllCellInfo(Arrays.<CellInfo>asList(
                cell(true, lac, cid), cell(false, lac, cid + 1)));
        // One access point, with SSID "office", no capabilities, RSSI -50 and frequency 2412 MHz.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("office", mac, "", -50, 2412)));
    }

    private static CellInfo cell(boolean registered, int lac, int cid) {
        // Every cell gets MCC 460, MNC 00 and RSSI -70, whether or not it is the registered one.
        return CellInfoGsmBuilder.newBuilder().setRegistered(registered)
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setMcc("460").setMnc("00").setLac(lac).setCid(cid).build())
                .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-70).build()).build();
    }

    public static Location fix(String provider, double lat, double lng, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        // The time is the current wall-clock time, so a fix built later carries a later time.
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
