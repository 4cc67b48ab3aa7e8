/*
 * Locator that reports LocatorEvent.TYPEGOOGLE from onStart and keeps no state of its own.
 */
package com.meituan.android.common.locate.locator;

import android.content.Context;

import com.meituan.android.common.locate.reporter.LocationInfoReporter;

public class GoogleLocator extends AbstractLocator{


	public GoogleLocator(LocationInfoReporter locationInfoReporter,
			Context context) {

	}
	@Override
	protected int onStart() {
		return LocatorEvent.TYPEGOOGLE;
	}

	@Override
	protected void onStop() {
    }

}
