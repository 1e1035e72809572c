/*
 * Robolectric tests that drive the settings screen the way a user reaches it. Each test launches
 * the app through AppRun, closes any start-up dialogs, opens the navigation drawer from the
 * toolbar and taps its Settings entry. The tests then check the screen's views against stored
 * values: the switches against SettingsStore.prefs, the dark-mode spinner against the stored int
 * and AppCompatDelegate's default night mode, the sound row against the ringtone picker intent and
 * its result, and the notification row against the intent it starts. openSettings and settle read
 * the launched activity's bindings, so they run only after launch.
 */
package com.fentaria.cookingtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

import app.ui.AppActions;
import app.ui2.SettingsFragment;
import app.ui2.SettingsStore;
import com.fentaria.common.customviews.ScalableSwitch;

/** Job 11: the settings screen, reached as the user does through the drawer's Settings entry. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Starts the app, closes the start-up prompts and opens Settings from the drawer. */
    private static SettingsFragment openSettings(MainActivity activity) throws Exception {
        // Dismisses at most five showing dialogs, idling after each so that whatever the dismissal
        // posts runs before the next check; the cap ends the loop even if dialogs keep appearing.
        for (int i = 0; i < 5 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            ShadowDialog.getLatestDialog().dismiss();
            AppRun.idle();
        }
        NavDrawer drawer = (NavDrawer) activity.binding.navDrawer;
        ArrayList<View> nav = new ArrayList<>();
        // Finds the toolbar's navigation button by its content description; nav.get(0) throws if
        // no view matched.
        activity.toolbarHolder.toolbar.findViewsWithText(nav, activity.toolbarHolder.toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        nav.get(0).performClick();
        settle(drawer);
        // settle has let the opening slide finish, so the drawer must be fully open before its
        // header entry is clicked.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ((View) drawer.headerBinding.fourth).performClick();
        settle(drawer);
        // The fragment now in the content container; the cast fails if the click did not put
        // Settings there.
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(((View) activity.binding.content).getId());
    }

    /**
     * Advances the clock 60 times by 20 ms, 1.2 s in all, calling computeScroll after each step so
     * the drawer's drag helper moves the drawer to match the advanced time.
     */
    private static void settle(NavDrawer drawer) throws Exception {
        for (int i = 0; i < 60; i++) {
            AppRun.advance(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /**
     * The order here matches the keys array in the first test, so index k names the same setting
     * in both.
     */
    private static ScalableSwitch[] switches(SettingsFragment s) {
        return new ScalableSwitch[] {(ScalableSwitch) s.binding.keepScreenOnSwitch, (ScalableSwitch) s.binding.playAlertLoopSwitch,
                (ScalableSwitch) s.binding.notificationsWarningSwitch, (ScalableSwitch) s.binding.backgroundSoundSwitch};
    }

    @Test
    public void eachSwitchIsSavedAndReadBackOnReopeningAndRecreation() throws Exception {
        ActivityController<? extends Activity> controller = AppRun.launch();
        MainActivity activity = (MainActivity) controller.get();
        SettingsFragment settings = openSettings(activity);
        assertEquals(View.GONE, ((View) settings.binding.extraOptionRow).getVisibility());
        // Keep-screen-on starts on, and the fragment's own view already holds the screen awake.
        assertTrue(settings.requireView().getKeepScreenOn());
        String[] keys = {"keepScreenOn", "playAlertLoop", "notificationsWarning", "backgroundSound"};
        ScalableSwitch[] rows = switches(settings);
        // Clicks each row in turn, and after every click checks all four keys. Rows already
        // clicked (k <= i) read false and later ones still read true; for example, after i = 1,
        // keepScreenOn and playAlertLoop are false while the other two are true.
        for (int i = 0; i < 4; i++) {
            assertTrue(rows[i].switchView.isChecked());
            rows[i].performClick();
            for (int k = 0; k < 4; k++) {
                // The default true makes a key that was never written count as on.
                assertEquals(keys[k], k > i, SettingsStore.prefs.getBoolean(keys[k], true));
            }
        }
        // Clicking the inner switch rather than the row turns rows 1 and 3 back on, giving the
        // pattern off, on, off, on, which is true exactly for odd k.
        rows[1].switchView.performClick();
        rows[3].switchView.performClick();
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppRun.idle();
        View meals = activity.getSupportFragmentManager().findFragmentById(((View) activity.binding.content).getId()).requireView();
        // With keepScreenOn stored as false, the screen left visible after Back must not keep the
        // display awake.
        assertFalse(meals.getKeepScreenOn());

        // Reopening builds fresh switches, which must read the stored values back.
        rows = switches(openSettings(activity));
        for (int k = 0; k < 4; k++) {
            assertEquals(keys[k], k % 2 == 1, rows[k].switchView.isChecked());
        }

        controller.recreate(); // as on a rotation: each switch keeps its own stored value
        AppRun.idle();
        activity = (MainActivity) controller.get();
        // After recreation the content container again holds Settings, so it is read directly
        // without going through the drawer.
        rows = switches((SettingsFragment) activity.getSupportFragmentManager().findFragmentById(((View) activity.binding.content).getId()));
        for (int k = 0; k < 4; k++) {
            assertEquals(keys[k], k % 2 == 1, rows[k].switchView.isChecked());
            assertEquals(keys[k], k % 2 == 1, SettingsStore.prefs.getBoolean(keys[k], true));
        }
    }

    @Test
    public void darkModeChoiceIsSavedAndApplied() throws Exception {
        // Stores position 2 before launch, so the spinner's starting selection has to come from
        // the stored value.
        SettingsStore.prefs.edit().putInt("darkMode", 2).commit();
        SettingsFragment settings = openSettings((MainActivity) AppRun.launch().get());
        Spinner spinner = (Spinner) settings.binding.darkModeSpinner;
        assertEquals(2, spinner.getSelectedItemPosition());
        // Opening the screen neither rewrites nor reapplies the choice.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // The listener is called as the spinner's selection calls it: letting the looper run the
        // activity recreation a night-mode change asks for loops under Robolectric.
        AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        // Indexed by spinner position: 0 follows the system, 1 is night, 2 is day. Trying 1 and
        // then 2 moves the selection at each step, starting from 2.
        int[] nightModes = {AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO};
        for (int position : new int[] {1, 2}) {
            spinner.setSelection(position);
            // The same number is passed as both position and id.
            listener.onItemSelected(spinner, spinner.getSelectedView(), position, position);
            assertEquals(position, SettingsStore.prefs.getInt("darkMode", 0));
            assertEquals(nightModes[position], AppCompatDelegate.getDefaultNightMode());
        }
        // The next process start applies the stored choice.
        SettingsStore.prefs.edit().putInt("darkMode", 1).commit();
        // Running the application's onCreate again acts as a new process start; with 1 stored, the
        // default night mode becomes MODE_NIGHT_YES.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        listener.onItemSelected(spinner, spinner.getSelectedView(), 0, 0);
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void pickedSoundIsStoredAndTitled() throws Exception {
        MainActivity activity = (MainActivity) AppRun.launch().get();
        SettingsFragment settings = openSettings(activity);
        TextView title = (TextView) settings.binding.alertSoundTitle;
        // With no ringtone stored, the title reads "No sound".
        assertEquals("No sound", title.getText().toString());
        ((View) settings.binding.alertSoundRow).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        // Before any pick, the picker is given SettingsStore.defaultRingtone as the current
        // choice.
        assertEquals(SettingsStore.defaultRingtone, picker.intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick leaves the ringtone key unset.
        assertNull(SettingsStore.prefs.getString("ringtone", null));

        Uri bell = Uri.parse("file:///system/media/audio/bell.ogg");
        // Registers a 1000 ms clip with no preparation delay for this URI, so ShadowMediaPlayer
        // can open it as a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), bell), new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, bell));
        AppRun.idle();
        assertEquals(bell.toString(), SettingsStore.prefs.getString("ringtone", null));
        // After an OK result, the URI string is stored, the title shows "bell.ogg" and
        // AppActions.ringtone is set.
        assertEquals("bell.ogg", title.getText().toString());
        assertNotNull(AppActions.ringtone);
        ((View) settings.binding.alertSoundRow).performClick();
        // Opening the picker again passes the chosen URI as the existing one.
        assertEquals(bell, shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
    }

    @Test
    public void notificationSettingsRowOpensTheSystemPage() throws Exception {
        MainActivity activity = (MainActivity) AppRun.launch().get();
        SettingsFragment settings = openSettings(activity);
        ((View) settings.binding.settingsLinkRow).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        // The system page is opened for this app's own package.
        assertEquals(activity.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
