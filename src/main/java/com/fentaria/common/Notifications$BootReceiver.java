/*
 * Reschedules a saved notification alarm once the device finishes booting. It reads the alarm time
 * from the "Notifications" preferences and hands it to NotificationHelper.scheduleAlarm.
 */
package com.fentaria.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.util.AppLog;

import notifications.NotificationHelper;

public class Notifications$BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        AppLog.d("Notifications","BootReceiver called");
        // Any other broadcast, or one with a null context, intent or action, is only logged and
        // otherwise ignored.
        if((context != null)&&(intent != null)&&(intent.getAction() != null)&&(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)))
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Notifications", Context.MODE_PRIVATE);
            long alarmTime = sharedPreferences.getLong("alarm_time", 0);
            // The default of 0 means no alarm time was saved, so nothing is scheduled.
            if (alarmTime > 0) {
                AppLog.d("Notifications","Notification alarm set");
                NotificationHelper.scheduleAlarm(context, alarmTime);
            }
        }
    }
}
