/*
 * Receives the deferred-notification alarm and, unless NotificationHelper.channelReady is set,
 * shows an expired notification. It uses the title and deferred text saved in the "Notifications"
 * preferences. Any failure is logged and not rethrown, so the receiver itself does not crash.
 */
package com.fentaria.cookingtimer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.util.AppLog;

import app.ui2.NotificationHelper;

public class Notifications$DeferredNotification extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppLog.d("Notifications", "DeferredNotification:onReceive");

        if (!NotificationHelper.channelReady) {
            try {
                SharedPreferences prefs = context.getSharedPreferences("Notifications", Context.MODE_PRIVATE);
                String title = prefs.getString("contentTitle", null);
                String text = prefs.getString("deferredContentText", null);

                // Shown only when both the title and the deferred text were saved.
                if ((title != null) && (text != null)) {
                    NotificationHelper.showExpired(context, title, text, false);
                }

            } catch (Exception exception) {
                AppLog.e("Notifications", "DeferredNotification:onReceiveError", exception);
            }
        }
    }
}
