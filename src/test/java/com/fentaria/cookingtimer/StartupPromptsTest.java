/*
 * Robolectric tests of the prompts shown after start-up, launching the app one or more times
 * within a test. start() pairs the head key of DialogScreen.queue with the texts of the latest
 * dialog, then dismisses it and idles, until the queue is empty or six prompts have been read.
 * Stored values set the conditions for each prompt: lastRunAPK for what's new, ratingCount in
 * preferenceStore for the rating prompt, notificationsWarning plus the notification manager's flag
 * for the warning, and ringtone for the no-sound snackbar. startAndAnswer answers only the first
 * prompt, and both helpers leave the newest launch in activity.
 */
package com.fentaria.cookingtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.ui.DialogScreen;
import app.ui2.SettingsStore;

/** Job 2: the prompts the app queues once loading has ended, shown one after another. */
@RunWith(RobolectricTestRunner.class)
public class StartupPromptsTest {

    /**
     * Holds the latest launch so tests can read its views and started intents afterwards.
     */
    private static MainActivity activity;

    /** Starts the app and returns the keys of the prompts shown, each with its texts, closing them in turn. */
    private static List<String> start() throws Exception {
        activity = (MainActivity) AppRun.launch().get();
        List<String> shown = new ArrayList<>();
        // The cap of six ends the loop even if the queue never empties.
        for (int i = 0; i < 6 && !DialogScreen.queue.isEmpty(); i++) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Each entry looks like "Key[text, text]", which is the form shows() matches.
            shown.add(DialogScreen.queue.get(0).key + texts(dialog.getWindow().getDecorView()));
            dialog.dismiss();
            AppRun.idle();
        }
        return shown;
    }

    private static String texts(View root) {
        List<String> texts = new ArrayList<>();
        AppRun.collectTexts(root, texts);
        return texts.toString();
    }

    /** Starts the app and answers the first prompt with the given button, returning the prompts' keys. */
    private static String startAndAnswer(int button) throws Exception {
        activity = (MainActivity) AppRun.launch().get();
        // The head key is read before the click answers the prompt.
        String key = DialogScreen.queue.get(0).key;
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppRun.idle();
        return key;
    }

    private static boolean shows(List<String> prompts, String key) {
        // Matching the key followed by "[" avoids false hits from text inside another prompt; for
        // example, the what's-new text contains "Notifications keep you informed".
        return prompts.toString().contains(key + "[");
    }

    @Test
    public void welcomePagesOnTheFirstStartOnly() throws Exception {
        List<String> first = start();
        // The welcome pages come first on the first launch and are absent on the second.
        assertTrue(first.toString(), first.get(0).startsWith("WelcomeView["));
        assertFalse(shows(start(), "WelcomeView"));
    }

    @Test
    public void whatsNewShowsTheNewerEntriesOnce() throws Exception {
        assertFalse(shows(start(), "WhatsNew"));
        // Marks the last run as build 118, so what's new lists the settings and notifications
        // entries but not the "Meals can be copied" one, and only on that launch.
        SettingsStore.prefs.edit().putInt("lastRunAPK", 118).commit();
        String whatsNew = start().toString();
        assertTrue(whatsNew, whatsNew.contains("WhatsNew[What's new, Settings: choose the alert sound and dark mode.\n\n"
                + "Notifications keep you informed while the app is in the background."));
        assertFalse(whatsNew.contains("Meals can be copied"));
        assertFalse(shows(start(), "WhatsNew"));
    }

    @Test
    public void ratingPromptAfterTheSetStartsAndItsAnswers() throws Exception {
        // Four starts pass without the prompt and the fifth shows it. Neutral sets ratingCount to
        // 4 and shows the drawer header's third entry; three more starts then pass before it
        // appears again.
        for (int i = 0; i < 4; i++) {
            assertFalse(shows(start(), "RequestRating"));
        }
        assertEquals("RequestRating", startAndAnswer(DialogInterface.BUTTON_NEUTRAL));
        assertEquals(4, SettingsStore.preferenceStore.getInt("ratingCount", 0));
        assertEquals(View.VISIBLE, ((View) ((NavDrawer) activity.binding.navDrawer).headerBinding.third).getVisibility());
        for (int i = 0; i < 3; i++) {
            assertFalse(shows(start(), "RequestRating"));
        }
        assertEquals("RequestRating", startAndAnswer(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.fentaria.cookingtimer"), store.getData());
        // After Positive opens the store page, ratingCount is -1 and the next start shows no
        // prompt.
        assertEquals(-1, SettingsStore.preferenceStore.getInt("ratingCount", 0));
        assertFalse(shows(start(), "RequestRating"));
    }

    @Test
    public void notificationsWarningWhileNotificationsAreOffUntilSwitchedOff() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications enabled, there is no warning; with them disabled, the warning shows,
        // and Positive opens the app's notification settings.
        assertFalse(shows(start(), "Notifications"));

        shadowOf(manager).setNotificationsEnabled(false);
        assertEquals("Notifications", startAndAnswer(DialogInterface.BUTTON_POSITIVE));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());

        // Turning the warning setting off hides the warning even though notifications stay
        // disabled.
        SettingsStore.prefs.edit().putBoolean("notificationsWarning", false).commit();
        assertFalse(shows(start(), "Notifications"));
    }

    @Test
    public void aNewWindowAfterLoadingGetsTheStartUpStepsToo() throws Exception {
        start();
        assertEquals(4, SettingsStore.preferenceStore.getInt("ratingCount", 0));
        // After finishing, a second window in the same process still runs the start-up steps:
        // ratingCount drops from 4 to 3 and the no-sound snackbar shows.
        activity.finish(); // back out; the process and its loaded data stay
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.idle();
        assertEquals(3, SettingsStore.preferenceStore.getInt("ratingCount", 0));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("No alert sound found: choose one in the settings."));
    }

    @Test
    public void snackbarWhenNoAlertSoundCanBeFound() throws Exception {
        start();
        String noSound = "No alert sound found: choose one in the settings.";
        assertTrue(texts(activity.getWindow().getDecorView()).contains(noSound));

        Uri bell = Uri.parse("file:///system/media/audio/bell.ogg");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), bell), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Once a playable ringtone is stored, the no-sound snackbar no longer appears.
        SettingsStore.prefs.edit().putString("ringtone", bell.toString()).commit();
        start();
        assertFalse(texts(activity.getWindow().getDecorView()).contains(noSound));
    }
}
