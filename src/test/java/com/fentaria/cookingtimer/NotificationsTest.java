/*
 * Checks what happens when the app leaves the foreground during cooking and after a reboot,
 * through Robolectric's alarm and notification shadows. openCookScreen builds a meal named Roast
 * with two items through the real dialogs. The tests then start cooking, stop the activity and
 * inspect the single scheduled alarm and the posted notifications, with alarms firing
 * automatically as the clock advances. Two tests store Notifications preferences directly and
 * simulate a boot in a new process, checking that the stored wall-clock due time becomes an
 * elapsed-time alarm and, once it fires, the expiry notification.
 */
package com.fentaria.cookingtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;
import java.util.List;

/**
 * Job 10 (away while cooking: deferred alarm, background and expiry notifications, boot, cancel on
 * start) and the other version's receivers of job 14.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "meals.", "com.fentaria.", "notifications."})
public class NotificationsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    // Both shadows wrap the application's own services, so the checks see exactly what the app
    // scheduled and posted.
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    @Before
    public void fireAlarmsOnTime() {
        // Alarms fire when the clock reaches them, as the system would.
        ShadowAlarmManager.setAutoSchedule(true);
    }

    /**
     * Adds a meal whose Potatoes (30 min) start at once and Peas (10 min) 20 min later, and opens
     * its cook screen.
     */
    private static ActivityController<? extends Activity> openCookScreen() throws Exception {
        ActivityController<? extends Activity> controller = AppRun.launch();
        Activity activity = controller.get();
        // Dialogs shown at launch are dismissed first, so after the fab click the latest dialog is
        // the meal name dialog.
        dismissDialogs();
        activity.findViewById(R.id.fab).performClick();
        AppRun.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.meal_name_text)).setText("Roast");
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        dismissDialogs();
        addItem(activity, "Potatoes", "30");
        addItem(activity, "Peas", "10");
        activity.onBackPressed();
        AppRun.idle();
        dismissDialogs();
        return controller;
    }

    /** Clicks a cook-screen button and lets a second pass. */
    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        AppRun.advance(Duration.ofSeconds(1));
    }

    private static void addItem(Activity activity, String name, String minutes) throws Exception {
        activity.findViewById(R.id.fab).performClick();
        AppRun.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.item_name_text)).setText(name);
        ((EditText) dialog.findViewById(R.id.cooking_time_text)).setText(minutes);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    private static void dismissDialogs() throws Exception {
        // The latest dialog is dismissed again and again until none is showing. Idling after each
        // dismissal lets a dialog waiting behind it appear and be dismissed in turn.
        for (Dialog d = ShadowDialog.getLatestDialog(); d != null && d.isShowing(); d = ShadowDialog.getLatestDialog()) {
            d.dismiss();
            AppRun.idle();
        }
    }

    private void assertShown(int id, String channel, String title, int text) {
        // Notifications are looked up with a null tag by id. Id 1 is the expiry notification and
        // id 2 the background one.
        Notification n = notifications.getNotification(null, id);
        assertEquals(channel, n.getChannelId());
        assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(context.getString(text), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The channel must also exist on the manager, not just be named by the notification.
        assertTrue(manager.getNotificationChannel(channel) != null);
    }

    private void assertAlarm(long triggerAt, Class<?> receiver) {
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Exactly one alarm must be scheduled, of type ELAPSED_REALTIME_WAKEUP, with its
        // PendingIntent aimed at the given receiver class.
        assertEquals(1, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(triggerAt, alarm.getTriggerAtMs());
        assertEquals(receiver.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    private static void boot() throws InterruptedException {
        // A fresh process receives the boot broadcast. The main looper is idled so the receiver
        // runs, then AppRun is idled for any work the receiver handed on.
        AppRun.newProcess();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.idle();
    }

    /** Job 10 from its start: leave a running cook, come back, leave again until the alarm fires. */
    @Test
    public void leavingRunningCookArmsAlarmStartCancelsAlarmShowsExpiry() throws Exception {
        ActivityController<? extends Activity> controller = openCookScreen();
        // started is read before the start click, so the expected due time is started plus 20
        // minutes. For example, started at 1,000,000 ms gives a due time of about 2,200,000 ms.
        long started = SystemClock.elapsedRealtime();
        click(controller.get(), R.id.fab_cook_start);
        click(controller.get(), R.id.fab_cook_resume);
        // Five minutes of cooking pass before leaving, and the due time must still count from the
        // start, not from the moment of leaving.
        AppRun.advance(Duration.ofMinutes(5));
        controller.pause().stop();
        AppRun.idle();
        // The Peas are due 20 min after the start (the click itself takes a few ms of the clock).
        // Exact alarms are refused here (the host's default), so the alarm is the inexact kind.
        long due = alarms.peekNextScheduledAlarm().getTriggerAtMs();
        assertTrue(Math.abs(due - (started + Duration.ofMinutes(20).toMillis())) < 100);
        assertAlarm(due, Notifications$DeferredNotification.class);
        // isAllowWhileIdle being false confirms the inexact alarm kind.
        assertFalse(alarms.peekNextScheduledAlarm().isAllowWhileIdle());
        assertEquals(1, notifications.size());
        assertShown(2, "backgroundChannel", "Roast", R.string.cooking_sound_disabled);
        // FLAG_ONGOING_EVENT keeps the background notification from being swiped away while
        // cooking runs.
        assertTrue((notifications.getNotification(null, 2).flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // Coming back cancels both the notification and the alarm and clears the Notifications
        // preferences.
        controller.restart().resume();
        AppRun.idle();
        assertEquals(0, notifications.size());
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertTrue(context.getSharedPreferences("Notifications", 0).getAll().isEmpty());

        controller.pause().stop();
        AppRun.idle();
        // Leaving a second time re-arms the same due time, not one counted from now.
        assertAlarm(due, Notifications$DeferredNotification.class);
        // The clock is advanced exactly to the due time, so the alarm fires. The background
        // notification gives way to the expiry one with id 1, and the count stays at 1.
        AppRun.advance(Duration.ofMillis(due - SystemClock.elapsedRealtime()));
        assertEquals(1, notifications.size());
        assertShown(1, "com.fentaria.cookingtimer.notification2", "Roast", R.string.now_is_the_time);
    }

    /** With a start already waiting for confirmation, leaving shows the expiry notification at once. */
    @Test
    public void leavingWithStartToConfirmShowsExpiryAtOnce() throws Exception {
        ActivityController<? extends Activity> controller = openCookScreen();
        click(controller.get(), R.id.fab_cook_start);
        controller.pause().stop();
        AppRun.idle();
        // No alarm is armed because nothing is left to wait for; the expiry notification is posted
        // immediately instead.
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(1, notifications.size());
        assertShown(1, "com.fentaria.cookingtimer.notification2", "Roast", R.string.now_is_the_time);
    }

    /**
     * After a reboot the background notification is shown again and the alarm re-armed for the same
     * due time, exact and allowed while idle where exact alarms are allowed.
     */
    @Test
    public void bootReshowsBackgroundAndRearmsAlarm() throws Exception {
        // Exact alarms are allowed here, so the re-armed alarm must be exact and allowed while
        // idle.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The stored due time is wall-clock time, 600000 ms (ten minutes) ahead, and boot converts
        // it to elapsed time.
        long due = ShadowSystem.currentTimeMillis() + 600000;
        context.getSharedPreferences("Notifications", 0).edit()
                .putLong("deferredTimeDue", due)
                .putString("contentTitle", "Roast")
                .putString("backgroundContentText", context.getString(R.string.cooking_sound_disabled))
                .putString("deferredContentText", context.getString(R.string.now_is_the_time))
                .commit();
        boot();
        // The clock does not move during boot, so the trigger is elapsedRealtime plus 600000. For
        // example, an elapsed time of 5000 ms gives an alarm at 605000 ms.
        assertAlarm(SystemClock.elapsedRealtime() + 600000, Notifications$DeferredNotification.class);
        assertTrue(alarms.peekNextScheduledAlarm().isAllowWhileIdle());
        assertEquals(1, notifications.size());
        assertShown(2, "backgroundChannel", "Roast", R.string.cooking_sound_disabled);
    }

    /** The other version's receivers: boot re-arms its stored alarm time, the alarm shows its stored message. */
    @Test
    public void otherVersionBootRearmsAndAlarmShowsStoredMessage() throws Exception {
        // This test uses its own key set (alarm_time, "alarm message", component_class and the
        // others below), with the due time five minutes ahead.
        long due = ShadowSystem.currentTimeMillis() + 300000;
        context.getSharedPreferences("Notifications", 0).edit()
                .putLong("alarm_time", due)
                .putString("alarm message", context.getString(R.string.now_is_the_time))
                .putString("component_class", MainActivity.class.getName())
                .putString("notification_sound", "content://settings/system/notification_sound")
                .putInt("notification_icon", R.drawable.ic_launcher)
                .putString("channel_id", "com.fentaria.cookingtimer.notification2")
                .putString("notification_title", "Roast")
                .commit();
        boot();
        long triggerAt = SystemClock.elapsedRealtime() + 300000;
        // The expected receiver is the one in the com.fentaria.common package, not the app's own
        // receiver.
        assertAlarm(triggerAt, com.fentaria.common.Notifications$DeferredNotification.class);
        // Nothing is posted at boot; the message waits for the alarm.
        assertEquals(0, notifications.size());

        AppRun.advance(Duration.ofMillis(300000));
        assertEquals(1, notifications.size());
        assertShown(1, "com.fentaria.cookingtimer.notification2", "Roast", R.string.now_is_the_time);
        // The notification's content intent opens the class stored under component_class, here
        // MainActivity.
        Intent open = shadowOf(notifications.getNotification(null, 1).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Once the alarm has fired, no alarm is left scheduled.
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
