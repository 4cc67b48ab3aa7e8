/*
 * Plain holder of the device identity that SystemInfoProvider.getDeviceInfo fills.
 */
package com.meituan.android.common.locate.provider;

public class DeviceInfo {
    String deviceId;
    String brand;
    String model;
    String osVersion;
    int sdk;
}
