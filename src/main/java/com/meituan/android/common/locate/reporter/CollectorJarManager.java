package com.meituan.android.common.locate.reporter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.ReporterUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The collector: it saves report caches to the location info file, as a JSON array that
 * LocationInfoReporter.reportLocalFile uploads, and while collecting in the foreground it uploads
 * that file whenever the report alarm fires.
 */
public class CollectorJarManager {
    private static CollectorJarManager instance;
    private final Context context;
    private BroadcastReceiver alarmReceiver;

    private CollectorJarManager(Context context) {
        this.context = context;
    }

    public static synchronized CollectorJarManager getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new CollectorJarManager(context);
        }
        return instance;
    }

    /**
     * Null until getInstance(Context) has run.
     */
    public static synchronized CollectorJarManager getInstance() {
        return instance;
    }

    /**
     * Cell ids are recorded unless the config says "record_lac_cid": false.
     */
    public boolean recordLacCid() {
        return ConfigCenter.getConfigSharePreference(context).getBoolean("record_lac_cid", true);
    }

    /**
     * Appends the cache, transient fields left out, to the reports already in the file.
     */
    public synchronized void saveReportInfoCache(ReportInfoCache reportInfoCache) {
        File file = new File(context.getFilesDir(), ReporterUtils.LOCATION_INFO_FILE);
        JsonArray reports = new JsonArray();
        try {
            if (file.exists()) {
                reports = JsonParser.parseString(ReporterUtils.readFile(file)).getAsJsonArray();
            }
        } catch (Exception e) {
            // An unreadable file is replaced.
            LogUtils.log(getClass(), e);
        }
        reports.add(new Gson().toJsonTree(reportInfoCache));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(reports.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.log(getClass(), e);
        }
    }

    public synchronized void startCollectForground() {
        if (alarmReceiver != null) {
            return;
        }
        alarmReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new LocationInfoReporter(context, null).reportLocalFile();
            }
        };
        context.registerReceiver(alarmReceiver, new IntentFilter(BackgroudAlarmManager.ACTION_REPORT), Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Stops the foreground collection and deletes the collected reports.
     */
    public synchronized void clearCollectorJar() {
        if (alarmReceiver != null) {
            context.unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
        }
        File file = ReporterUtils.getLocationInfoFile(context);
        if (file != null) {
            ReporterUtils.delete(file);
        }
    }
}
