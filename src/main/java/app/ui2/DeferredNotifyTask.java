/*
 * Records a deferred notification (due time, title and text) in the "Notifications" preferences
 * and then schedules an alarm through NotificationHelper.scheduleAlarm for the same delay.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;

import base.ActivityContext;

public final class DeferredNotifyTask implements Runnable {
    public final long delayMillis;
    public final ActivityContext context;
    public final String title;
    public final String text;

    public DeferredNotifyTask(long delayMillis, ActivityContext context, String title, String text) {
        this.delayMillis = delayMillis;
        this.context = context;
        this.title = title;
        this.text = text;
    }

    @Override
    public final void run() {
        long currentTimeMillis = System.currentTimeMillis();
        long delayMillis = this.delayMillis;
        Context context = this.context;
        // The due time is wall-clock based, for example now 1,000,000 plus delay 60,000 gives
        // 1,060,000. The alarm itself is measured from elapsed realtime inside scheduleAlarm.
        long dueTime = currentTimeMillis + delayMillis;
        // These keys are the same ones NotificationRunnable overwrites when a timer expires.
        SharedPreferences.Editor editor = context.getSharedPreferences("Notifications", Context.MODE_PRIVATE).edit();
        editor.putLong("deferredTimeDue", dueTime);
        editor.putString("contentTitle", this.title);
        editor.putString("deferredContentText", this.text);
        editor.apply();
        NotificationHelper.scheduleAlarm(context, delayMillis);
    }
}
