package com.meituan.android.common.locate.reporter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * The repeating alarm that uploads the saved reports; CollectorJarManager receives it.
 */
public class BackgroudAlarmManager {
    static final String ACTION_REPORT = "com.meituan.android.common.locate.REPORT";

    /**
     * Repeats every "report_interval" milliseconds of the stored config, or cancels the alarm
     * when the config gives none.
     */
    public static void updateAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ACTION_REPORT).setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long interval = ConfigCenter.getConfigSharePreference(context).getLong("report_interval", 0);
        if (interval > 0) {
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + interval, interval, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }
}
