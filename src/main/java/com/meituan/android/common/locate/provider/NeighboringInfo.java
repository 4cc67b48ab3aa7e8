/*
 * Immutable pair of a neighbouring cell's id, as a decimal string, and its signal strength.
 */
package com.meituan.android.common.locate.provider;

public class NeighboringInfo {
    public final String cellid;
    /**
     * Signal strength in dBm.
     */
    public final int basestationStrength;

    public NeighboringInfo(String cellid, int basestationStrength) {
        this.cellid = cellid;
        this.basestationStrength = basestationStrength;
    }
}
