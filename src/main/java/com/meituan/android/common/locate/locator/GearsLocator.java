/*
 * Requests network positions from a cell-and-Wi-Fi lookup service. onStart registers telephony and
 * Wi-Fi scan listeners, requests a scan and sends a first request; each cell or scan-result event
 * then calls notifyChange, which starts post or, while a request is in flight, sets changed so
 * that one follow-up is sent when it ends. post gathers radio and Wi-Fi data into JSON, gzips it
 * when it can and sends it on an AsyncTask; handleResponse turns the reply into a "mars" Location
 * that onPostExecute passes to notifyLocatorMsg. The running, postIsRunning, changed and tryCount
 * fields tie these callbacks together.
 */
package com.meituan.android.common.locate.locator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.common.locate.provider.RadioInfoProvider;
import com.meituan.android.common.locate.provider.WifiInfoProvider;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.ReporterUtils;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GearsLocator extends AbstractLocator implements ResponseHandler<Location> {
    final Context context;
    /**
     * Set by onStart and cleared by onStop, so a repeated start or stop does not register or
     * unregister the listeners twice.
     */
    boolean running;
    /**
     * Records that a change arrived while a request was in flight; many such changes collapse into
     * a single follow-up request.
     */
    boolean changed;
    /**
     * True from the moment post is called until its task finishes or fails to start, so only one
     * request is in flight at a time.
     */
    boolean postIsRunning;
    final HttpClient httpClient;
    final RadioInfoProvider radioInfoProvider;
    final WifiInfoProvider wifiInfoProvider;
    private final String byWhat;
    /**
     * Replaced by the access_token field of each reply; a reply without that field keeps the
     * previous value.
     */
    private String token;
    private final TelephonyManager telephonyManager;
    /**
     * Counts requests since the last start. Without the instant strategy, no more are sent once it
     * reaches 3.
     */
    int tryCount = 0;
    public static final String GEARS_PROVIDER = "Gears";
    private static final String GEARS_URL = "https://api.location-service.example/locate/v2/sdk/loc?";

    /**
     * SystemClock.elapsedRealtime of the last scan-result broadcast; starting at -1 lets the first
     * broadcast pass the 10 s check once the device has been up for 10 s or more.
     */
    long lastWifiScanTime = -1;

    public GearsLocator(final Context context, HttpClient httpClient, String byWhat) {
        this.context = context;
        this.httpClient = httpClient;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.radioInfoProvider = new RadioInfoProvider(context);
        this.wifiInfoProvider = new WifiInfoProvider(context);
        this.byWhat = byWhat;
    }

    /**
     * Each message asks the Wi-Fi provider for a scan; it is created with the instance, so it is
     * bound to the looper of the constructing thread.
     */
    private class WifiHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            wifiInfoProvider.startScan();
        }
    };

    WifiHandler myWifiHandler = new WifiHandler();

    @Override
    public Location handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
        // Run by httpClient.execute on the worker thread; every failure leaves as an IOException,
        // which doInBackground catches and turns into a null result.
        if (response == null || response.getEntity() == null) {
            throw new IOException("entity is null");
        }
        final String content = EntityUtils.toString(response.getEntity());
        LogUtils.d("response str is: " + content);
        try {
            JSONObject result = new JSONObject(content);
            this.token = result.optString("access_token", token);
            JSONObject dataJsonObject = result.getJSONObject("data");
            JSONObject addressJsonObject = dataJsonObject.getJSONObject("coords");
            // The reply must have data.coords; a missing lng also throws, while lat, altitude and
            // accuracy default through optDouble.
            if (addressJsonObject == null) {
                throw new JSONException("address format error");
            }
            Location location = new Location(GEARS_PROVIDER);
            location.setLatitude(addressJsonObject.optDouble("lat"));
            location.setLongitude(addressJsonObject.getDouble("lng"));
            location.setAltitude(addressJsonObject.optDouble("altitude"));
            // Accuracy is cut to a whole number, so 35.8 becomes 35.
            location.setAccuracy((new Double(addressJsonObject.optDouble("accuracy")).intValue()));
            location.setTime(System.currentTimeMillis());
            // This bundle guarantees non-null extras for onPostExecute, which adds the step value
            // to it.
            Bundle bundle = new Bundle();
            bundle.putString("locationID", dataJsonObject.optString("locationID"));
            bundle.putString("locationType", "mars");
            location.setExtras(bundle);
            return location;

        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }

    }

    @Override
    protected int onStart() {
        // tryCount goes back to 0 on each real start, so a restarted locator gets its three
        // requests again.
        if (!running) {
            running = true;
            tryCount = 0;
            try {
                // Sends the first request with both changed flags false before any listener has
                // fired.
                notifyChange(false, false);
                this.telephonyManager.listen(this.phoneStateListener,
                        PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE);
                IntentFilter wifiScanFilter = new IntentFilter();
                wifiScanFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                // Only broadcasters holding ACCESS_WIFI_STATE can deliver to this receiver; if
                // registration throws, running stays true and the error is only logged.
                context.registerReceiver(wifiResultBroadcastReceiver, wifiScanFilter, "android.permission.ACCESS_WIFI_STATE", null);
                // Asks for the first scan so that scan results arrive and keep the request cycle
                // going.
                myWifiHandler.sendEmptyMessage(0);
            }catch(Exception e){
                LogUtils.d(e.getLocalizedMessage());
            }
        }
        return LocatorEvent.TYPEGEAR;
    }

    @Override
    protected void onStop() {
        // An in-flight request still finishes and reports its fix, but with running false it sends
        // no follow-up.
        if (running) {
            running = false;
            try {
                // Each unregister has its own try so that a failure in one does not skip the
                // other.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                LogUtils.log(getClass(), e);
            }
            try {
                context.unregisterReceiver(wifiResultBroadcastReceiver);
            } catch (Exception e) {
                LogUtils.log(getClass(), e);
            }
        }
    }

    final void notifyChange(final boolean wifiChanged, final boolean cellChanged) {
        // Without the instant strategy at most three requests go out per start: a change that
        // arrives while tryCount is 3 is dropped, while one arriving during the third request at
        // tryCount 2... no, at tryCount below 3 while a request is in flight, is kept as a
        // follow-up.
        if (isInstantStrategy() || tryCount < 3) {
            if (postIsRunning) {
                changed = true;
            } else {
                // Counted when the request is started, not when it succeeds, so failed requests
                // also use up attempts.
                tryCount += 1;
                post(wifiChanged, cellChanged);
            }
        }

    }

    final void post(final boolean wifiChanged, final boolean cellChanged) {

        postIsRunning = true;

        AsyncTask<Void, Void, Location> task = new AsyncTask<Void, Void, Location>() {

            @Override
            protected Location doInBackground(Void... voids) {
                try {
                    HttpPost post = null;
                    JsonObject holder = new JsonObject();
                    holder.addProperty("version", "2.0.0");
                    holder.addProperty("request_address", true);
                    boolean hasData = radioInfoProvider.addCellInfoForLocate(holder, cellChanged);
                    // The Wi-Fi call comes first in the expression so that it runs even when cell
                    // data was already added; if neither adds data, no request is sent and null is
                    // returned.
                    hasData = wifiInfoProvider.addWifiInfoForLocate(holder, wifiChanged) || hasData;
                    if (hasData) {
                        // The ci parameter is the uuid from the "collectorConfig" preferences, or
                        // "defaultUserId" when none is stored.
                        String uri = GEARS_URL + "ci=" + context.getSharedPreferences("collectorConfig", Context.MODE_PRIVATE).getString("uuid", "defaultUserId");
                        LogUtils.d("GearsLocator post URI: " + uri);
                        post = new HttpPost(uri);

                        LogUtils.d("holder string: " + holder.toString());
                        byte[] gzipContent = ReporterUtils.gz(holder.toString().getBytes("UTF8"));
                        // A null from gz falls back to the plain UTF-8 JSON body, and the
                        // "gzipped" header tells the server which form was sent.
                        if (gzipContent == null) {
                            post.addHeader("gzipped", "0");
                            post.setEntity(new StringEntity(holder.toString(), "UTF-8"));
                        } else {
                            post.addHeader("gzipped", "1");
                            ByteArrayEntity e = new ByteArrayEntity(gzipContent);
                            e.setContentType("application/octet-stream");
                            post.setEntity(e);
                        }
                        // Passing this object as the ResponseHandler sends the reply through
                        // handleResponse.
                        return httpClient.execute(post, GearsLocator.this);
                    }
                }catch(UnknownHostException e){
                    LogUtils.d(getClass()+ "host error");
                }catch(SocketException e){
                    LogUtils.d(getClass()+ "socket error");
                }catch(Throwable t){
                    LogUtils.d("post error: " + t.getMessage());
                    LogUtils.log(getClass(), t);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Location location) {
                // Runs on the main thread; a null location means no data, a network error or a bad
                // reply, and only the flag handling below happens.
                if(location != null) {
                    location.getExtras().putInt(LocatorEvent.STEP, 1);
                    notifyLocatorMsg(location);
                }
                postIsRunning = false;
                // The follow-up reuses the changed flags this task was given, not those of the
                // events that set changed.
                if(changed && running) {
                    changed = false;
                    tryCount += 1;
                    post(wifiChanged, cellChanged);
                }
            }
        };

        try {
            // On API 11 and later the thread pool executor is named explicitly so that the request
            // can run alongside other AsyncTasks.
            if(Build.VERSION.SDK_INT <= 10){
                task.execute();
            }else{
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }catch(Exception e){
            // A task that never starts never reaches onPostExecute, so the flag is cleared here.
            postIsRunning = false;
        }
    }

    /**
     * Any cell location, service state or signal strength event counts as a cell change.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCellLocationChanged(CellLocation location) {
            notifyChange(false, true);
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            notifyChange(false, true);
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength sig) {
            notifyChange(false, true);
        }
    };

    private BroadcastReceiver wifiResultBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                LogUtils.d("GearsLocatorintent or its action is null");
                return;
            }
            if (!WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                LogUtils.d("GearsLocatoraction content is :" + intent.getAction());
                return;
            }

            final long currentTime = SystemClock.elapsedRealtime();
            // Another scan is requested only when at least 10 s have passed since the previous
            // result, which throttles the scan loop while results keep arriving.
            if(currentTime - lastWifiScanTime >= 10 * 1000){
                myWifiHandler.sendEmptyMessage(0);
            }
            lastWifiScanTime = currentTime;
            LogUtils.d("Wifi Scan Result Available new");
            // Each valid scan result counts as a Wi-Fi change, even when no new scan is requested.
            notifyChange(true, false);
        }
    };


}
