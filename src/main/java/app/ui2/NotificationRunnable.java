/*
 * Builds and posts the "timer expired" notification on the timer channel, replacing the
 * notification with id 2 by one with id 1, and then records the expiry in the "Notifications"
 * preferences. Only kind 0 does anything, and any other kind is a no-op.
 */
package app.ui2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.fentaria.cookingtimer.MainActivity;
import app.util.AppLog;

import compat.AudioAttributesHelper;
import compat.NotificationBuilder;
import compat.NotificationManagerCompat;

/**
 * Fields are reinterpreted by kind. Kind 0 expects a Context, two Strings and the silent flag. A
 * mismatch throws ClassCastException in run().
 */
public final class NotificationRunnable implements Runnable {
    public final int kind;
    public final Object context;
    public final Object title;
    public final Object text;
    public final boolean ongoing;

    public NotificationRunnable(int kind, Object context, Object title, Object text, boolean ongoing) {
        this.kind = kind;
        this.context = context;
        this.title = title;
        this.text = text;
        this.ongoing = ongoing;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The casts run only here, so a wrong argument type fails when the handler runs
                // the task, not when it is posted.
                Context context = (Context) this.context;
                String title = (String) this.title;
                String text = (String) this.text;
                NotificationBuilder builder = new NotificationBuilder(context, "com.fentaria.cookingtimer.notification2");
                        builder.notification.icon = 2131689475;
                        builder.contentTitle = NotificationBuilder.limitLength(title);
                        builder.contentText = NotificationBuilder.limitLength(text);
                        builder.priority = 1;
                        Uri sound = Settings.System.DEFAULT_NOTIFICATION_URI;
                        Notification notification = builder.notification;
                        notification.sound = sound;
                notification.audioStreamType = -1;
                        notification.audioAttributes = AudioAttributesHelper.build(AudioAttributesHelper.setUsage(AudioAttributesHelper.setContentType(AudioAttributesHelper.newBuilder(), 4), 5));
                        builder.visibility = 1;
                        // SINGLE_TOP makes a tap reuse a MainActivity already at the top instead
                        // of stacking a new one.
                        Intent intent = new Intent(context, MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                builder.contentIntent = PendingIntent.getActivity(context, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
                        builder.setFlag(16);
                // The value passed as showExpired's silent flag lands in builder.silent through
                // the field named ongoing.
                builder.silent = ongoing;
                        builder.setFlag(2);
                        // A failure to cancel or notify is only logged, and the preference write
                        // below still happens.
                        try {
                            NotificationManagerCompat manager = new NotificationManagerCompat(context);
                            // Id 2 is cancelled before id 1 is posted, so both are not shown
                            // together.
                            manager.notificationManager.cancel(null, 2);
                                        manager.notify(1, builder.build());
                        } catch (Exception e) {
                        AppLog.e("Notifications", "showExpired exception", e);
                        }
                                    SharedPreferences.Editor editor = context.getSharedPreferences("Notifications", Context.MODE_PRIVATE).edit();
                        // The due time is stamped as now, with the same keys DeferredNotifyTask
                        // uses for a future due time.
                        editor.putLong("deferredTimeDue", System.currentTimeMillis());
                        editor.putString("contentTitle", title);
                        editor.putString("deferredContentText", text);
                        editor.apply();
                        break;
        }
    }
}
