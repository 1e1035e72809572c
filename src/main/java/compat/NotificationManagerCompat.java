package compat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.ui2.NotificationHelper;

/**
 * The app's handle on the system NotificationManager. The app's notification channels are created
 * here, so they exist before any notification is posted or any channel is checked.
 */
public final class NotificationManagerCompat {
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationManagerCompat(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationHelper.createChannels(context, notificationManager);
    }

    /** Whether the user allows this app's notifications at all. */
    public boolean areEnabled() {
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public void notify(int id, Notification notification) {
        notificationManager.notify(null, id, notification);
    }
}
