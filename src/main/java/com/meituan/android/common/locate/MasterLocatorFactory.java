/*
 * Builds a MasterLocator from an Android Context and an Apache HttpClient.
 */
package com.meituan.android.common.locate;

import android.content.Context;

import org.apache.http.client.HttpClient;

public interface MasterLocatorFactory {

    MasterLocator createMasterLocator(Context context, HttpClient httpClient);

}
