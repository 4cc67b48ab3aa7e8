/*
 * Turns the platform's cell list into CellInfo and NeighboringInfo objects and into the tower
 * entry of a locate request. Every read goes through allCellInfo, which yields an empty list
 * instead of failing. It then goes through cellOf, which maps GSM, WCDMA and LTE cells and drops
 * any other kind. The only state is cellChangeTime, which addCellInfoForLocate resets when the
 * caller reports a cell change and uses to age the tower.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the serving and the neighbouring cells from the TelephonyManager.
 */
public class RadioInfoProvider {
    private final TelephonyManager telephonyManager;
    /**
     * When the serving cell last changed, for the "age" of a locate request's tower.
     */
    private long cellChangeTime = SystemClock.elapsedRealtime();

    public RadioInfoProvider(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The registered cell, or null when there is none or its radio kind is not known.
     */
    public CellInfo getCellInfo() {
        for (android.telephony.CellInfo info : allCellInfo()) {
            // The first registered entry decides: if its kind is not mapped, null is returned
            // without looking at later entries.
            if (info.isRegistered()) {
                return cellOf(info);
            }
        }
        return null;
    }

    /**
     * The cells heard besides the registered one, of the given radio kind.
     */
    public NeighboringInfo[] NeighboringInfo(String network) {
        List<NeighboringInfo> neighbors = new ArrayList<NeighboringInfo>();
        for (android.telephony.CellInfo info : allCellInfo()) {
            // Registered and unmapped cells become null and are skipped; cellOf always sets
            // network, so only "gsm", "wcdma" or "lte" can match.
            CellInfo cell = info.isRegistered() ? null : cellOf(info);
            if (cell != null && cell.network.equals(network)) {
                // The cid becomes a decimal string; for LTE it is the cell identity.
                neighbors.add(new NeighboringInfo(String.valueOf(cell.cid), cell.rss));
            }
        }
        return neighbors.toArray(new NeighboringInfo[0]);
    }

    /**
     * Adds the serving cell to a locate request as "radio_type" and "cell_towers". Returns false,
     * adding nothing, when there is no valid serving cell.
     */
    public boolean addCellInfoForLocate(JsonObject holder, boolean cellChanged) {
        if (cellChanged) {
            // The reset happens even when no valid cell is added below.
            cellChangeTime = SystemClock.elapsedRealtime();
        }
        CellInfo cell = getCellInfo();
        if (cell == null || !LocationUtils.isValid(cell)) {
            return false;
        }
        JsonObject tower = new JsonObject();
        tower.addProperty("mobile_country_code", cell.mcc);
        tower.addProperty("mobile_network_code", cell.mnc);
        tower.addProperty("location_area_code", cell.lac);
        tower.addProperty("cell_id", cell.cid);
        tower.addProperty("signal_strength", cell.rss);
        // Example: changed at 10000 ms of elapsed realtime and asked at 13500 ms, the tower's age
        // is 3500 ms.
        tower.addProperty("age", SystemClock.elapsedRealtime() - cellChangeTime);
        JsonArray towers = new JsonArray();
        towers.add(tower);
        holder.addProperty("radio_type", cell.network);
        holder.add("cell_towers", towers);
        return true;
    }

    private List<android.telephony.CellInfo> allCellInfo() {
        try {
            List<android.telephony.CellInfo> infos = telephonyManager.getAllCellInfo();
            // A null list or a SecurityException, such as one for a missing location permission,
            // gives an empty list, so callers simply find no cells.
            if (infos != null) {
                return infos;
            }
        } catch (SecurityException e) {
            LogUtils.log(getClass(), e);
        }
        return new ArrayList<android.telephony.CellInfo>();
    }

    private static CellInfo cellOf(android.telephony.CellInfo info) {
        CellInfo cell = new CellInfo();
        if (info instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
            cell.network = "gsm";
            cell.mcc = id.getMccString();
            cell.mnc = id.getMncString();
            cell.lac = id.getLac();
            cell.cid = id.getCid();
        } else if (info instanceof CellInfoWcdma) {
            CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
            cell.network = "wcdma";
            cell.mcc = id.getMccString();
            cell.mnc = id.getMncString();
            cell.lac = id.getLac();
            cell.cid = id.getCid();
        } else if (info instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
            cell.network = "lte";
            cell.mcc = id.getMccString();
            cell.mnc = id.getMncString();
            // LTE has no LAC or CID, so its tracking area code and cell identity fill those
            // fields.
            cell.lac = id.getTac();
            cell.cid = id.getCi();
        } else {
            return null;
        }
        // The strength is read in dBm for all three kinds.
        cell.rss = info.getCellSignalStrength().getDbm();
        return cell;
    }
}
