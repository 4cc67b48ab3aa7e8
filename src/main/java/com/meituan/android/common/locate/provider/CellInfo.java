package com.meituan.android.common.locate.provider;

import java.util.ArrayList;
import java.util.List;

/**
 * The serving cell. Neighbors and bfss are filled in pairs: index i of both describes one
 * neighbouring cell (its id and its strength in dBm).
 */
public class CellInfo {
    String network;
    public String mcc;
    public String mnc;
    public long lac;
    public long cid;
    public int rss;
    public List<String> Neighbors = new ArrayList<String>();
    public List<Integer> bfss = new ArrayList<Integer>();

    /**
     * The radio kind: "gsm", "wcdma" or "lte".
     */
    public String getNetwork() {
        return network;
    }
}
