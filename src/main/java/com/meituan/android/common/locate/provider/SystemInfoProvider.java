/*
 * Builds a new DeviceInfo on each call from the ANDROID_ID secure setting and the Build constants
 * for brand, model and release.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class SystemInfoProvider {
    private final Context context;

    public SystemInfoProvider(Context context) {
        this.context = context;
    }

    public DeviceInfo getDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        info.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.osVersion = Build.VERSION.RELEASE;
        // sdk is the numeric API level, while osVersion is the release string.
        info.sdk = Build.VERSION.SDK_INT;
        return info;
    }
}
