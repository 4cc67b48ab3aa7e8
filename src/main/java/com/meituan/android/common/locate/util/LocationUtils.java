package com.meituan.android.common.locate.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.meituan.android.common.locate.provider.CellInfo;
import com.meituan.android.common.locate.provider.NeighboringInfo;

import java.util.regex.Pattern;

public class LocationUtils {
    private static final Pattern MAC = Pattern.compile("^([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}");

    public static boolean isWifiEnable(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * A cell counts when it has a country code and a known area and cell id (the platform gives
     * Integer.MAX_VALUE for an unknown one).
     */
    public static boolean isValid(CellInfo cellInfo) {
        return !TextUtils.isEmpty(cellInfo.mcc) && isId(cellInfo.lac) && isId(cellInfo.cid);
    }

    public static boolean isValid(NeighboringInfo neighboringInfo) {
        try {
            return isId(Long.parseLong(neighboringInfo.cellid));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Keeps an access point whose entry starts with a real MAC address: not all zeros nor the
     * broadcast address.
     */
    public static boolean wifiFilter(String wifi) {
        return MAC.matcher(wifi).find() && !wifi.startsWith("00:00:00:00:00:00")
                && !wifi.toLowerCase().startsWith("ff:ff:ff:ff:ff:ff");
    }

    private static boolean isId(long id) {
        return id > 0 && id < Integer.MAX_VALUE;
    }
}
