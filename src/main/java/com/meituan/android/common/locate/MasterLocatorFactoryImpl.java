/*
 * Assembles the default MasterLocator with four locators attached in a fixed order. Each call
 * builds a fresh reporter, a fresh master and fresh locators, so nothing is shared between calls.
 */
package com.meituan.android.common.locate;

import android.content.Context;
import android.location.LocationManager;

import com.meituan.android.common.locate.locator.BaiduLocator;
import com.meituan.android.common.locate.locator.GearsLocator;
import com.meituan.android.common.locate.locator.GoogleLocator;
import com.meituan.android.common.locate.locator.SystemLocator;
import com.meituan.android.common.locate.reporter.LocationInfoReporter;

import org.apache.http.client.HttpClient;

public class MasterLocatorFactoryImpl implements MasterLocatorFactory {
    @Override
    public MasterLocator createMasterLocator(Context context, HttpClient httpClient) {
        // One reporter instance is shared by the master, system, Baidu and Google locators.
        // GearsLocator instead receives the HttpClient directly, along with the "bynet" string.
        LocationInfoReporter reporter = new LocationInfoReporter(context, httpClient);

        MasterLocatorImpl masterLocator = new MasterLocatorImpl(context, reporter);

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // The system locator is bound only to the GPS provider of the platform LocationManager.
        SystemLocator systemLocator = new SystemLocator(locationManager, reporter, LocationManager.GPS_PROVIDER);

        GearsLocator gearsLocator = new GearsLocator(context, httpClient, "bynet");

        BaiduLocator baiduLocator = new BaiduLocator(reporter, context);

        GoogleLocator googleLocator = new GoogleLocator(reporter, context);

        masterLocator.addLocator(systemLocator);
        masterLocator.addLocator(gearsLocator);
        masterLocator.addLocator(baiduLocator);
        masterLocator.addLocator(googleLocator);

        return masterLocator;
    }

}
