/*
 * Holds the app's notification plumbing. createChannels registers the timer and background
 * channels named in REPEATING_CHANNEL_ID. scheduleAlarm arms a single wake-up broadcast to the
 * DeferredNotification receiver. showExpired hands the expiry notification to a background
 * handler, where a NotificationRunnable builds and posts it.
 */
package app.ui2;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Build;
import android.provider.Settings;
import android.os.SystemClock;

import com.fentaria.cookingtimer.Notifications$DeferredNotification;
import com.fentaria.cookingtimer.R;
import app.compat.Api23Calls;
import app.handlers.AppHandlers;
import app.util.AppLog;

import java.util.Arrays;
import java.util.HashSet;

public abstract class NotificationHelper {
    public static final HashSet<String> REPEATING_CHANNEL_ID = new HashSet<>(Arrays.asList("com.fentaria.cookingtimer.notification2", "backgroundChannel"));
    public static boolean channelReady = false;

    /**
     * Creates the app's channels from API 26 on: the timer channel alerts with the default
     * notification sound, the background channel is quiet. Creating an existing channel changes
     * nothing, so the user's own settings for it stay.
     */
    public static void createChannels(Context context, NotificationManager manager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || manager == null) return;
        // Every id other than "backgroundChannel" gets the loud timer settings, so adding an id to
        // the set adds another alerting channel.
        for (String id : REPEATING_CHANNEL_ID) {
            NotificationChannel channel;
            if (id.equals("backgroundChannel")) {
                channel = new NotificationChannel(id, context.getString(R.string.channel_background_name), NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
            } else {
                channel = new NotificationChannel(id, context.getString(R.string.channel_timer_name), NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            }
            manager.createNotificationChannel(channel);
        }
    }
    
    /**
     * Arms a broadcast that fires delayMillis from now, picking the strongest alarm call the
     * device allows.
     */
    public static void scheduleAlarm(Context context, long delayMillis) {
        AlarmManager alarmmanager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, Notifications$DeferredNotification.class);
        int flags = 0;
        // Despite its name, flagImmutable holds SDK_INT and drives every version check below.
        int flagImmutable = Build.VERSION.SDK_INT;
        if (flagImmutable >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 with the same intent plus FLAG_CANCEL_CURRENT replaces any earlier
        // pending alarm, so at most one deferred alarm is armed.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, flags | PendingIntent.FLAG_CANCEL_CURRENT);
        // Elapsed realtime matches ELAPSED_REALTIME_WAKEUP and does not move when the user changes
        // the wall clock.
        long triggerAt = SystemClock.elapsedRealtime() + delayMillis;
        // From API 31, without exact-alarm permission, the code falls back to an inexact set().
        // Below API 31 this test is false.
        if ((flagImmutable >= Build.VERSION_CODES.S) ? !alarmmanager.canScheduleExactAlarms() : false) {
            AppLog.d("Notifications", "setAlarm:set");
            alarmmanager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, broadcast);
        } else if (flagImmutable < Build.VERSION_CODES.M) {
            AppLog.d("Notifications", "setAlarm:setExact");
            alarmmanager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, broadcast);
        } else {
            AppLog.d("Notifications", "setAlarm:setExactAndAllowWhileIdle");
            Api23Calls.setExactAndAllowWhileIdle(alarmmanager, triggerAt, broadcast);
        }
    }

    /**
     * The title and name arrive in NotificationRunnable as its title and text.
     */
    public static void showExpired(Context context, String title, String name, boolean silent) {
        AppLog.d("Notifications", "showExpired");
        // The notification is built by a posted NotificationRunnable of kind 0, not inside this
        // call. silent is handed on to it.
        AppHandlers.background().post(new NotificationRunnable(0, context, title, name, silent));
    }
}
