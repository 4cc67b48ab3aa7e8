/*
 * Locator that takes positions from the com.a.a client: the constructor sets up the client,
 * onStart registers this object and issues its calls, and onReceive parses each JSON reply into a
 * "mars" Location that it forwards, stopping after the first fix unless the strategy is instant.
 */
package com.meituan.android.common.locate.locator;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.a.a.a;
import com.a.a.c;
import com.a.a.i;
import com.meituan.android.common.locate.reporter.LocationInfoReporter;
import com.meituan.android.common.locate.util.LogUtils;

import org.json.JSONObject;

public class BaiduLocator extends AbstractLocator implements i {

    public static final String BAIDU_PROVIDER = "baidu";
    public static final String COOR_TYPE = "gcj02";

    private final com.a.a.c locationClient;

    public BaiduLocator(LocationInfoReporter locationInfoReporter, Context context) {

        // The reporter argument is not kept; the client gets the gcj02 coordinate type and the
        // pipe-separated address field list before anything starts.
        locationClient = new com.a.a.c(context);
        locationClient.c();
        locationClient.a(COOR_TYPE);
        locationClient.b("country|province|city|district|street|street_number");
        locationClient.a(a.Immediat);
    }

    @Override
    public void onReceive(String s) {
        try {
            // A null reply or "InternetException" reissues the same e() call that onStart ends
            // with, so the request repeats until a real reply arrives.
            if(s == null || "InternetException".equals(s)) {
                locationClient.e();// till success
                return;
            }
            JSONObject jsonObject = new JSONObject(s);
            JSONObject contentJsonObject = jsonObject.optJSONObject("content");
            JSONObject resultJsonObject = jsonObject.optJSONObject("result");
            // Only an error code of "161" yields a fix; any other code drops the reply, and a
            // reply lacking result, content or point throws NullPointerException, which the catch
            // below logs.
            if(!"161".equals(resultJsonObject.optString("error"))) {
                return;
            }
            double accuracy = contentJsonObject.optDouble("radius");
            JSONObject locationJsonObject = contentJsonObject.optJSONObject("point");
            // The point's x value is used as longitude and its y value as latitude; radius becomes
            // the accuracy in metres.
            double lng = locationJsonObject.optDouble("x");
            double lat = locationJsonObject.optDouble("y");
            Location location = new Location(BAIDU_PROVIDER);
            location.setTime(System.currentTimeMillis());
            location.setAccuracy((float) accuracy);
            location.setLatitude(lat);
            location.setLongitude(lng);
            Bundle bundle = new Bundle();
            bundle.putString("locationType", "mars");
            bundle.putInt(LocatorEvent.STEP, 1);
            bundle.putInt(LocatorEvent.TYPE, LocatorEvent.TYPEBAIDU);
            location.setExtras(bundle);
            notifyLocatorMsg(location);
            // With the instant strategy the client keeps running so further replies still produce
            // fixes.
            if(!isInstantStrategy()) {
                stop();
            }
        } catch (Exception e) {
            LogUtils.d(e.getLocalizedMessage());
        }

    }

    @Override
    protected int onStart() {
        try {
            // This object must be registered before the start calls so that the first reply
            // reaches onReceive; if any call throws, the locator stops but TYPEBAIDU is still
            // returned.
            locationClient.a(this);
            locationClient.a();
            locationClient.e();
        } catch (Exception e) {
            LogUtils.d(e.getLocalizedMessage());
            stop();
        }
        return LocatorEvent.TYPEBAIDU;
    }

    @Override
    protected void onStop() {
        try {
            // In instant mode a.Background is passed before d() is called.
            if(isInstantStrategy()) {
                locationClient.a(a.Background);
            }
            locationClient.d();
        } catch (Exception e) {
            LogUtils.log(getClass(), e);
        }
        // b() runs in its own try so that it still runs when the calls above throw.
        try {
            locationClient.b();
        } catch (Exception e) {
            LogUtils.log(getClass(), e);
        }
    }
}
