/*
 * Checks how LocationInfoReporter uploads its saved location file and Google reports to an
 * in-process LocateServer. Before each test, setUp writes SAVED into the file the reporter reads.
 * Asynchronous work is awaited in two ways: uploads by the growth of the AsyncTask pool's
 * completed-task count, config refreshes by the static configUpdating flag followed by an idle of
 * the main looper. The cases covered are Wi-Fi gating, keeping the file until a 200 reply, Google
 * reports that leave a later upload working, config-driven clearing and alarm scheduling, and a
 * cache stopped before use.
 */
package com.meituan.android.common.locate.reporter;

import static com.meituan.android.common.locate.LocateTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.meituan.android.common.locate.util.ReporterUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import server.locate.LocateServer;

@RunWith(RobolectricTestRunner.class)
public class LocationInfoReporterTest {
    private static final String SAVED = "[{\"collectTime\":\"1\"}]";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The file lives in the app's files directory under ReporterUtils.LOCATION_INFO_FILE. Tests
     * judge a successful upload by this file being deleted.
     */
    private final File file = new File(app.getFilesDir(), ReporterUtils.LOCATION_INFO_FILE);
    private LocateServer server;
    private LocationInfoReporter reporter;

    @Before
    public void setUp() throws Exception {
        server = new LocateServer();
        reporter = new LocationInfoReporter(app, server.client());
        // The file is rewritten for every test, so each one starts with exactly one saved record
        // whose upload body must equal SAVED.
        Files.write(file.toPath(), SAVED.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Snapshots the completed-task count before calling reportLocalFile and waits for it to grow.
     * This relies on the upload running as one task on AsyncTask.THREAD_POOL_EXECUTOR; the cast
     * gives access to getCompletedTaskCount.
     */
    private void uploadAndWait() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long done = pool.getCompletedTaskCount();
        reporter.reportLocalFile();
        await(() -> pool.getCompletedTaskCount() > done);
    }

    @Test
    public void uploadsTheSavedFileOnWifiAndKeepsItUntilA200() throws Exception {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off, the upload task runs but nothing reaches the server.
        wifiManager.setWifiEnabled(false);
        uploadAndWait();
        assertTrue(server.reports().isEmpty());

        wifiManager.setWifiEnabled(true);
        // A 500 reply: the server has received the body, yet the file must survive for a later
        // attempt.
        server.setReportStatus(500);
        uploadAndWait();
        assertEquals(SAVED, server.reports().get(0));
        assertTrue(file.exists());

        server.setReportStatus(200);
        uploadAndWait();
        // Two reports in total, the failed 500 upload and this one, after which the 200 reply
        // deletes the file.
        assertEquals(2, server.reports().size());
        assertFalse(file.exists());
    }

    @Test
    public void googleReportsReleaseTheirConnectionsSoTheSavedFileStillUploads() throws Exception {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // Two Google reports in a row must both arrive. After them, the saved file still uploads
        // as the third report, which it could not if the earlier reports kept their connections.
        reporter.reportGoogleLocationInfo(new JSONObject().put("n", 1));
        reporter.reportGoogleLocationInfo(new JSONObject().put("n", 2));
        await(() -> server.reports().size() == 2);
        assertEquals("google", new JSONObject(server.reports().get(0)).getString("source"));

        reporter.reportLocalFile();
        await(() -> !file.exists());
        assertEquals(SAVED, server.reports().get(2));
    }

    @Test
    public void configRefreshClearsTheCollectorOnceThenCollectsAndUploadsOnTheAlarm() throws Exception {
        // A config that asks for a clear and sets a 60000 interval deletes the file, stores
        // clear_collector_jar as false so the clear does not repeat, and schedules an alarm that
        // repeats every 60000 ms.
        server.setConfig("{\"clear_collector_jar\":true,\"report_interval\":60000}");
        refreshConfig();
        assertFalse(file.exists());
        assertFalse(ConfigCenter.getConfigSharePreference(app).getBoolean("clear_collector_jar", true));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(60000, alarms.peekNextScheduledAlarm().getIntervalMs());

        // A rewritten file survives the second refresh because this config does not ask for a
        // clear. Firing the scheduled alarm then uploads and deletes it.
        Files.write(file.toPath(), SAVED.getBytes(StandardCharsets.UTF_8));
        server.setConfig("{\"report_interval\":60000}");
        refreshConfig();
        assertTrue(file.exists());
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        await(() -> !file.exists());
        assertEquals(SAVED, server.reports().get(0));

        // An interval of 0 leaves no alarm scheduled.
        server.setConfig("{\"report_interval\":0}");
        refreshConfig();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * Waits until the config download has finished, then idles the main looper so work posted to
     * it, such as setting the alarm, has run before the asserts.
     */
    private void refreshConfig() throws InterruptedException {
        LocationInfoReporter.startReportAlarm(app);
        await(() -> !LocationInfoReporter.configUpdating);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCacheStoppedBeforeItsFirstRecordStillRecordsTheApplication() {
        // All three constructor arguments are null. Calling stop before the first
        // recordApplicationInfos must not prevent platform info from being recorded.
        ReportInfoCache cache = new BaiduReportInfoCache(null, null, null);
        cache.stop();
        cache.recordApplicationInfos(app);
        assertTrue(cache.getPlatformInfo() != null);
    }
}
