package notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import com.fentaria.common.Notifications$DeferredNotification;
import app.compat.Api23Calls;

import compat.AudioAttributesHelper;
import compat.NotificationBuilder;
import compat.NotificationManagerCompat;

/**
 * The other version's alarm notification, shown through this version's notification builder and
 * manager. Its receivers reload the static settings below from the "Notifications" preferences,
 * since the process may start just for their broadcast.
 */
public abstract class NotificationHelper {
    /** While true the alarm broadcast shows nothing. */
    public static boolean inForeground = false;
    /** The activity the notification opens. */
    public static Class componentClass;
    public static Uri soundUri;
    public static int iconResId;
    public static String channelId;
    public static String title;

    /**
     * Arms the alarm broadcast for the wall-clock time alarmTime; a time already past fires at
     * once. Request code 0 with FLAG_CANCEL_CURRENT keeps one alarm pending.
     */
    public static void scheduleAlarm(Context context, long alarmTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, Notifications$DeferredNotification.class);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, flags | PendingIntent.FLAG_CANCEL_CURRENT);
        long triggerAt = SystemClock.elapsedRealtime() + (alarmTime - System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, broadcast);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, broadcast);
        } else {
            Api23Calls.setExactAndAllowWhileIdle(alarmManager, triggerAt, broadcast);
        }
    }

    /** Posts the alarm notification with the stored title and the given message. */
    public static void showAlarmNotification(Context context, String message) {
        NotificationBuilder builder = new NotificationBuilder(context, channelId);
        builder.notification.icon = iconResId;
        builder.contentTitle = NotificationBuilder.limitLength(title);
        builder.contentText = NotificationBuilder.limitLength(message);
        builder.priority = 1;
        builder.notification.sound = soundUri;
        builder.notification.audioAttributes = AudioAttributesHelper.build(AudioAttributesHelper.setUsage(AudioAttributesHelper.setContentType(AudioAttributesHelper.newBuilder(), 4), 5));
        builder.visibility = 1;
        Intent intent = new Intent(context, componentClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.contentIntent = PendingIntent.getActivity(context, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        builder.setFlag(Notification.FLAG_AUTO_CANCEL);
        new NotificationManagerCompat(context).notify(1, builder.build());
    }
}
