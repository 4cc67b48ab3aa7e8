package com.meituan.android.common.locate.reporter;

import com.meituan.android.common.locate.provider.RadioInfoProvider;
import com.meituan.android.common.locate.provider.SystemInfoProvider;
import com.meituan.android.common.locate.provider.WifiInfoProvider;

/**
 * Report cache of the GPS fixes of one run (type 0); it records a fix as the network cache does.
 */
public class GpsReportInfoCache extends BaiduReportInfoCache {

    public GpsReportInfoCache(RadioInfoProvider ri, SystemInfoProvider si, WifiInfoProvider wi) {
        super(ri, si, wi);
    }
}
