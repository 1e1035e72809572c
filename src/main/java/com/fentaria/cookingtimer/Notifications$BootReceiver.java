/*
 * After the device finishes booting, restores notification state saved in the "Notifications"
 * preferences, unless NotificationHelper.channelReady is already set. A saved title and background
 * text are shown again through a background task. A saved deferred due time causes an alarm to be
 * scheduled for the remaining time.
 */
package com.fentaria.cookingtimer;

import app.tasks.BackgroundTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.handlers.AppHandlers;
import app.util.AppLog;

import app.ui2.NotificationHelper;

public class Notifications$BootReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppLog.d("Notifications", "BootReceiver:onReceive");

        // The action is compared ignoring case and checked for null first, so other or empty
        // broadcasts do nothing.
        if (!NotificationHelper.channelReady && (intent.getAction() != null)
                && intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {

            SharedPreferences prefs = context.getSharedPreferences("Notifications", Context.MODE_PRIVATE);
            String title = prefs.getString("contentTitle", null);
            String text = prefs.getString("backgroundContentText", null);

            // Both strings must be present; if either is missing, nothing is shown.
            if ((title != null) && (text != null)) {
                AppLog.d("Notifications", "showBackground");
                AppHandlers.background().post(
                        new BackgroundTask(context, title, text, 3));
            }

            // reschedule a pending deferred notification
            long timeDue = prefs.getLong("deferredTimeDue", 0);
            // Remaining delay in milliseconds: a due time of 1,000,000 at a current time of
            // 999,400 gives 600. A due time already passed gives a negative delay, which is passed
            // on as is.
            long timeToAlarm = timeDue - System.currentTimeMillis();
            // Zero, the default when nothing was saved, schedules nothing.
            if (timeDue > 0) {
                NotificationHelper.scheduleAlarm(context, timeToAlarm);
            }
        }
    }
}
