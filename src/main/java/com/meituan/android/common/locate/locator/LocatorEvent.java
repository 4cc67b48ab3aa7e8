/*
 * Shared codes for locators: the LOCATION* step codes, the TYPE* locator codes that onStart
 * returns, and the STEP and TYPE keys under which values are put into a Location's extras.
 */
package com.meituan.android.common.locate.locator;

public class LocatorEvent {
    public static final int LOCATIONSTARTING = 0;
    public static final int LOCATIONGETLOCATION = 1;
    public static final int LOCATIONGETGPSNMEA = 2;
    public static final int LOCATIONGETGPSSATELLITES = 3;
    public static final int LOCATIONSTOP = 4;

    /**
     * Bundle key for the step value; both the Baidu and Gears locators store 1 under it.
     */
    public static final String STEP = "step";

    public static final int TYPEGPS = 0;
    public static final int TYPEBAIDU = 1;
    public static final int TYPEGEAR = 2;
    public static final int TYPEGOOGLE = 3;
    public static final int TYPEPASSIVEGPS = 4;

    /**
     * Bundle key for the locator type code, set by BaiduLocator to TYPEBAIDU.
     */
    public static final String TYPE = "type";
}
