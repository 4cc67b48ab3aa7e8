package com.meituan.android.common.locate.reporter;

import android.location.Location;

import com.meituan.android.common.locate.provider.LocInfo;
import com.meituan.android.common.locate.provider.RadioInfoProvider;
import com.meituan.android.common.locate.provider.SystemInfoProvider;
import com.meituan.android.common.locate.provider.WifiInfoProvider;

/**
 * Report cache of the network fixes of one run (type 1): Gears and the SDK client.
 */
public class BaiduReportInfoCache extends ReportInfoCache {

    public BaiduReportInfoCache(RadioInfoProvider ri, SystemInfoProvider si, WifiInfoProvider wi) {
        super(ri, si, wi);
    }

    /**
     * Records the fix with the cells and access points around it, the device and the fix's GPS
     * data.
     */
    @Override
    public void recordLocationInfo(Location loc) {
        recordCellInfo();
        recordWifiInfo();
        recordDeviceInfo();
        recordGpsInfo(loc);
        addLocInfo(loc, new LocInfo(loc));
        collectTime = String.valueOf(System.currentTimeMillis());
    }
}
