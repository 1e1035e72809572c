package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Notification channel calls of API 26 and later, kept apart so that older versions never load them. */
public final class NotificationApi26 {
    private NotificationApi26() {
    }

    public static NotificationChannel getNotificationChannel(NotificationManager manager, String channelId) {
        return manager.getNotificationChannel(channelId);
    }
}
