/*
 * Collects the host app's identity once, at construction: the package name from the context, the
 * app ID from the private "collectorConfig" preferences and the version from the PackageManager.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meituan.android.common.locate.util.LogUtils;

/**
 * The host application of a report: its package, version and the app ID set through
 * LocationInfoReporter.setAppID.
 */
public class ApplicationInfos {
    String packageName;
    String versionName;
    long versionCode;
    String appId;

    public ApplicationInfos(Context context) {
        packageName = context.getPackageName();
        // The ID is empty when "currentAppID" has never been stored.
        appId = context.getSharedPreferences("collectorConfig", Context.MODE_PRIVATE).getString("currentAppID", "");
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.log(getClass(), e);
        }
    }
}
