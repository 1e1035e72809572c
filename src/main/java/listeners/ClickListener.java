/*
 * Opens the system sound picker for the alert sound. The picker starts on the sound stored under
 * "ringtone" in the settings, or on the default, and the intent goes to the fragment's result
 * launcher, which receives the choice.
 */
package listeners;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

import com.fentaria.cookingtimer.MainActivity;
import com.fentaria.cookingtimer.R;

import app.ui2.SettingsFragment;
import app.ui2.SettingsStore;

/** Kind 3: the settings' alert sound row opens the system sound picker, its result goes to the fragment's launcher. */
public final class ClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int kind;
    public final MainActivity activity;

    public ClickListener(SettingsFragment fragment, int kind, MainActivity activity) {
        this.fragment = fragment;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null value means no sound was chosen yet, so the picker starts on
        // SettingsStore.defaultRingtone.
        String stored = SettingsStore.prefs.getString("ringtone", null);
        Uri current = stored != null ? Uri.parse(stored) : SettingsStore.defaultRingtone;
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        // The two type flags are ORed, so the picker offers both notification and alarm sounds.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION | RingtoneManager.TYPE_ALARM);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, activity.getString(R.string.alert_sound_picker_title));
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, SettingsStore.defaultRingtone);
        // With the silent entry hidden, the picker offers no way to choose no sound.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, current);
        fragment.resultLauncher.launch(intent);
    }
}
