package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans for access points and reads the results from the WifiManager.
 */
public class WifiInfoProvider {
    private final WifiManager wifiManager;
    /**
     * When new scan results last came in, for the "age" of a locate request's access points.
     */
    private long scanTime = SystemClock.elapsedRealtime();

    public WifiInfoProvider(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void startScan() {
        try {
            wifiManager.startScan();
        } catch (Exception e) {
            LogUtils.log(getClass(), e);
        }
    }

    /**
     * One entry per access point of the last scan: "bssid|level|ssid".
     */
    public String[] WifiInfo() {
        List<ScanResult> results = scanResults();
        String[] wifis = new String[results.size()];
        for (int i = 0; i < wifis.length; i++) {
            ScanResult result = results.get(i);
            wifis[i] = result.BSSID + "|" + result.level + "|" + result.SSID;
        }
        return wifis;
    }

    /**
     * Adds the scanned access points with a real MAC address to a locate request as
     * "wifi_towers". Returns false, adding nothing, when there is none.
     */
    public boolean addWifiInfoForLocate(JsonObject holder, boolean wifiChanged) {
        if (wifiChanged) {
            scanTime = SystemClock.elapsedRealtime();
        }
        JsonArray towers = new JsonArray();
        for (ScanResult result : scanResults()) {
            if (result.BSSID != null && LocationUtils.wifiFilter(result.BSSID)) {
                JsonObject tower = new JsonObject();
                tower.addProperty("mac_address", result.BSSID);
                tower.addProperty("signal_strength", result.level);
                tower.addProperty("ssid", result.SSID);
                tower.addProperty("age", SystemClock.elapsedRealtime() - scanTime);
                towers.add(tower);
            }
        }
        if (towers.size() == 0) {
            return false;
        }
        holder.add("wifi_towers", towers);
        return true;
    }

    private List<ScanResult> scanResults() {
        try {
            List<ScanResult> results = wifiManager.getScanResults();
            if (results != null) {
                return results;
            }
        } catch (SecurityException e) {
            LogUtils.log(getClass(), e);
        }
        return new ArrayList<ScanResult>();
    }
}
