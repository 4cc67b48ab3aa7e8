/*
 * Sends collected location data to a report endpoint and drives the periodic fetch of the
 * collector configuration. A single HTTP client is held in a static field shared by every instance
 * and static method. Posts, the local-file upload and the config fetch all use that client, and
 * the config fetch stops early if no client was ever supplied. The "collectorConfig" preferences
 * hold the report-enable flag and the app id. triggerUpdateConfig gates startReportAlarm by a
 * 9-hour interval and Wi-Fi state, and startReportAlarm runs the config request on a new thread,
 * then hands control to the main looper to start or clear the collector jar.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.ReporterUtils;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class LocationInfoReporter {
    private static String TAG = "LocationInfoReporter ";
    /**
     * Shared by all instances; only a constructor call with a non-null client replaces it, so an
     * instance built with null uses whichever client was supplied earlier.
     */
    static HttpClient myHttpClient = null;
    final Context context;
    // request post url
    public static final String LOCATION_REPORT_OLD_URL = "https://api.locate.example/locate/v1/location/report";
    private static final String LOCATION_REPORT_URL = "https://api.locate.example/locate/v1/sdk/locationreport?limit=1";
    /**
     * Elapsed-realtime milliseconds of the last config fetch answered with 200; 0 means none has
     * succeeded in this process, which triggerUpdateConfig treats as "fetch now".
     */
    static long lastTriggerTime = 0;
    //flag for whether is requesting the config service
    static boolean configUpdating = false;

    public LocationInfoReporter(Context context, HttpClient client) {
        this.context = context;
        if (client != null)
            myHttpClient = client;
    }

    public static HttpClient getHttpClient() {
        return myHttpClient;
    }

    /**
     * Reads isUserAgrees from the collectorConfig preferences; a missing key counts as agreement
     * (true), while a null context or null preferences yields false.
     */
    public static synchronized boolean getReportEnable(Context context) {
        boolean isUserAgrees = false;
        if (null == context) {
            LogUtils.d(TAG + "setReportEnable context null");
            return isUserAgrees;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("collectorConfig", Context.MODE_PRIVATE);
        if (null == sharedPreferences) {
            LogUtils.d(TAG + "getReportEnable sharedPreferences null");
            return isUserAgrees;
        }
        isUserAgrees = sharedPreferences.getBoolean("isUserAgrees", true);
        LogUtils.d(TAG + "getReportEnable the " + isUserAgrees);
        return isUserAgrees;
    }

    /**
     * Posts body as UTF-8 to the limited report URL on the calling thread and returns the raw
     * response; any exception, including one from a shared client that is still null, is logged
     * and turned into a null return.
     */
    final HttpResponse post(String body) {
        HttpPost post = new HttpPost(LOCATION_REPORT_URL);
        HttpResponse response = null;
        LogUtils.d("LocationInfoReporter LOCATION_REPORT_URL " + LOCATION_REPORT_URL);
        try {
            post.setEntity(new StringEntity(body, "UTF-8"));
            response = myHttpClient.execute(post);
        } catch (Exception e) {
            LogUtils.d("LocationInfoReporter error post content " + body + " error " + e.getLocalizedMessage());
            LogUtils.log(this.getClass(), e);
        }
        return response;
    }

    public void clearLocationInfo() {

    }

    public Context getCurrentContext() {
        return context;
    }

    /**
     * Wraps the given JSON as the response field of an envelope with a source and an empty
     * request, and posts it to the older report URL on a background task; the response entity is
     * consumed so the client's connection is released, and failures are only logged.
     */
    public void reportGoogleLocationInfo(final JSONObject json) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    JSONObject jsonBody = new JSONObject();
                    jsonBody.put("source", "google");
                    jsonBody.put("request", "");
                    jsonBody.put("response", json);
                    HttpPost post = new HttpPost(LOCATION_REPORT_OLD_URL);
                    post.setEntity(new StringEntity(jsonBody.toString(), "UTF-8"));
                    EntityUtils.consumeQuietly(myHttpClient.execute(post).getEntity());
                } catch (Exception e) {
                    LogUtils.log(this.getClass(), e);
                }
                return null;
            }
        };
        try {
            // API level 10 and below use plain execute; later levels name the thread pool executor
            // explicitly, since plain execute there runs tasks one after another on a serial
            // executor.
            if (Build.VERSION.SDK_INT <= 10) {
                task.execute();
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            LogUtils.log(this.getClass(), e);
        }
    }

    /**
     * Uploads the stored location-info file on a background task, only while Wi-Fi is enabled. A
     * file that cannot be read, or whose post throws, is deleted so the bad data is not retried. A
     * 200 response deletes it after upload; a null response or any other status keeps it for a
     * later call.
     */
    public void reportLocalFile() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                if (LocationUtils.isWifiEnable(context)) {
                    File file = ReporterUtils.getLocationInfoFile(context);
                    if (file != null) {
                        String json = null;
                        try {
                            json = ReporterUtils.readFile(file);
                        } catch (Throwable e) {
                            LogUtils.log(this.getClass(), e);
                            try {
                                ReporterUtils.delete(file);
                            } catch (Throwable e1) {
                                LogUtils.log(this.getClass(), e1);
                            }
                            return null;
                        }

                        // An empty read sends nothing and leaves the file in place.
                        if (TextUtils.isEmpty(json)) {
                            LogUtils.d("LocationInfoReporter reportLocalFile empty");
                        } else {
                            HttpResponse response = null;
                            try {
                                response = post(json);
                            } catch (Throwable e) {
                                LogUtils.log(this.getClass(), e);
                                try {
                                    ReporterUtils.delete(file);
                                } catch (Throwable e1) {
                                    LogUtils.log(this.getClass(), e1);
                                }
                                return null;
                            }
                            LogUtils.d("LocationInfoReporter reportLocalFile respones " + response);
                            if (response != null) {
                                int code = response.getStatusLine().getStatusCode();
                                // Only 200 removes the file; a 500, for example, leaves it to be
                                // sent again on the next call.
                                if (code == 200) {
                                    ReporterUtils.delete(file);
                                }

                                // Reading the entity to a string also consumes it; a failure here
                                // only logs, since the keep-or-delete decision is already made.
                                try {
                                    LogUtils.d("LocationInfoReporter reportLocalFile respones " + EntityUtils.toString(response.getEntity()));
                                } catch (Exception e) {
                                    LogUtils.d("LocationInfoReporter reportLocalFile  response " + response + " error " + e.getLocalizedMessage());
                                    LogUtils.log(this.getClass(), e);
                                }
                            }

                        }
                    }

                }
                return null;
            }
        };
        try {
            if (Build.VERSION.SDK_INT <= 10) {
                task.execute();
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            LogUtils.log(this.getClass(), e);
        }

    }

    /**
     * Writes the flag only when it differs from the stored value, which reads as true when absent;
     * passing true on a fresh install therefore writes nothing. commit writes synchronously on the
     * calling thread.
     */
    public synchronized void setReportEnable(boolean ifAgrees) {
        if (null == context) {
            LogUtils.d(TAG + "setReportEnable context null");
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("collectorConfig", Context.MODE_PRIVATE);
        if (null == sharedPreferences) {
            LogUtils.d(TAG + "setReportEnable sharedPreferences null");
            return;
        }
        boolean isUserAgreesSaved = sharedPreferences.getBoolean("isUserAgrees", true);
        if (isUserAgreesSaved == ifAgrees) {
            LogUtils.d(TAG + "the value is not changed");
            return;
        }
        sharedPreferences.edit().putBoolean("isUserAgrees", ifAgrees).commit();
    }

    /**
     * An empty id, a null context or null preferences returns without writing; otherwise the id
     * replaces any earlier one.
     */
    public static synchronized void setAppID(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            LogUtils.d(TAG + "setAppID id null");
            return;
        }
        if (null == context) {
            LogUtils.d(TAG + "setAppID context null");
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("collectorConfig", Context.MODE_PRIVATE);
        if (null == sharedPreferences) {
            LogUtils.d(TAG + "setAppID sharedPreferences null");
            return;
        }
        sharedPreferences.edit().putString("currentAppID", id).commit();
    }

    /**
     * With no successful fetch yet (lastTriggerTime 0) a fetch starts at once, even without Wi-Fi.
     * After that, a fetch needs both Wi-Fi and at least 9 hours since the last success.
     */
    public void triggerUpdateConfig() {
        long currentTime = SystemClock.elapsedRealtime();
        LogUtils.d(TAG + "lastTriggerTime " + lastTriggerTime + " currentTime " + currentTime);
        if (lastTriggerTime == 0) {
            startReportAlarm(context);
            return;
        }
        // 9*60*60*1000 = 32,400,000 ms; with lastTriggerTime 1,000,000, a call at 33,000,000
        // returns here and one at 33,400,000 goes on.
        if (currentTime - lastTriggerTime < 9 * 60 * 60 * 1000) {
            LogUtils.d(TAG + "triggerUpdateConfig not 9 h");
            return;
        }
        boolean isWifiEnable = LocationUtils.isWifiEnable(context);
        if (!isWifiEnable) {
            LogUtils.d(TAG + "is not wifi");
            return;
        }
        startReportAlarm(context);
    }

    /**
     * Requests the location config (one request at a time), stores it, updates the alarm and then
     * starts or clears the collector jar on the main looper.
     */
    public static synchronized void startReportAlarm(final Context context) {
        // The method is synchronized, so checking and setting this flag happen together; the
        // worker clears it before it returns, and until then further calls start no second fetch.
        if (configUpdating) {
            LogUtils.d(TAG + "configUpdating");
            return;
        }
        configUpdating = true;
        // Called with the application context before the worker starts; the handler later takes
        // the manager from the no-argument getInstance and does nothing if that is null.
        CollectorJarManager.getInstance(context.getApplicationContext());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Bound to the main looper, so handleMessage runs on the main thread although
                    // the handler is created on the worker.
                    Handler handler = new Handler(context.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            try {
                                CollectorJarManager jar = CollectorJarManager.getInstance();
                                if (jar != null) {
                                    //has been successfully initiated
                                    SharedPreferences preferences = ConfigCenter.getConfigSharePreference(context);
                                    // A set clear_collector_jar flag wins: it is reset to false
                                    // before the jar is cleared, so the clear happens once;
                                    // otherwise the test-url check runs and collection starts.
                                    if (preferences != null && preferences.getBoolean("clear_collector_jar", false)) {
                                        LogUtils.d("LocationInfoReporter clear jar");
                                        preferences.edit().putBoolean("clear_collector_jar", false).commit();
                                        jar.clearCollectorJar();
                                    } else {
                                        ConfigCenter.checkIsTestUrl(context);
                                        jar.startCollectForground();
                                    }
                                }
                            } catch (Exception e) {
                               LogUtils.log(this.getClass(), e);
                            }
                        }
                    };
                    if (myHttpClient == null) {
                        LogUtils.d("LocationInfoReporter myHttpClient null");
                        configUpdating = false;
                        return;
                    }
                    // The URL comes from the context; the body is read in full before the status
                    // check, which also consumes the entity on both paths.
                    HttpResponse response = myHttpClient.execute(new HttpGet(ConfigCenter.getConfigUrl(context)));
                    LogUtils.d("LocationInfoReporter ConfigCenter.getConfigUrl() " + ConfigCenter.getConfigUrl(context));
                    if (response != null) {
                        String result = EntityUtils.toString(response.getEntity());
                        LogUtils.d("LocationInfoReporter startReportAlarm doInBackground EntityUtils.toString(response.getEntity()) " + result);
                        // lastTriggerTime moves only after a 200 response arrives. A failed request
                        // leaves the 9-hour window open, so the next trigger retries.
                        if (response.getStatusLine().getStatusCode() != 200) {
                            configUpdating = false;
                            return;
                        }
                        lastTriggerTime = SystemClock.elapsedRealtime();
                        // The config is stored and the alarm updated before the message is sent,
                        // so the main-thread step runs after both.
                        ConfigCenter.updateLocationConfig(context, result);
                        BackgroudAlarmManager.updateAlarm(context);
                        if (handler == null) {
                            configUpdating = false;
                            return;
                        }
                        // handleMessage does not look at the message code; any message runs the
                        // start-or-clear step.
                        handler.sendEmptyMessage(6);
                    }
                } catch (Exception e) {
                    LogUtils.log(this.getClass(), e);
                }
                configUpdating = false;
            }
        });
        thread.start();
    }
}
