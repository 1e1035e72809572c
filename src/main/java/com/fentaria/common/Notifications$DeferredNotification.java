/*
 * Shows a deferred alarm notification when a broadcast arrives and the app is not in the
 * foreground. The message and display settings come from the "Notifications" preferences and are
 * copied into NotificationHelper's static fields before showAlarmNotification is called, so the
 * helper's settings are in place when it builds the notification.
 */
package com.fentaria.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import notifications.NotificationHelper;

public class Notifications$DeferredNotification extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // While the app is in the foreground the broadcast is dropped and no notification is
        // shown.
        if(!NotificationHelper.inForeground)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Notifications", Context.MODE_PRIVATE);
            String zeitstring = sharedPreferences.getString("alarm message", null);
            // A missing message means no notification is pending.
            if (zeitstring != null) {
                try {
                    // Class.forName and Uri.parse throw on a missing or unknown stored value, and
                    // the catch below skips the notification without logging.
                    NotificationHelper.componentClass = Class.forName(sharedPreferences.getString("component_class", null));
                    NotificationHelper.soundUri = Uri.parse(sharedPreferences.getString("notification_sound", null));
                    NotificationHelper.iconResId = sharedPreferences.getInt("notification_icon", 0);
                    NotificationHelper.channelId = sharedPreferences.getString("channel_id", null);
                    NotificationHelper.title = sharedPreferences.getString("notification_title", null);
                    NotificationHelper.showAlarmNotification(context, zeitstring);
                } catch (Exception e) {
                }
            }
        }
    }
}
