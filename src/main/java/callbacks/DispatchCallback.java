/*
 * Handles the alert sound picker's result. It reads the picked URI from the returned intent, saves
 * it to the settings preferences, makes its Ringtone the app's current one and shows its title.
 * The preference is written before any context or view work, so the choice is kept even if the
 * screen's views are gone.
 */
package callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ui.AppActions;
import app.ui2.SettingsFragment;
import app.ui2.SettingsStore;

/**
 * Kind 5: the result of the settings' alert sound picker. A picked sound is stored under
 * "ringtone", becomes AppActions.ringtone and its title is shown in the alert sound row; a
 * cancelled picker changes nothing.
 */
public final class DispatchCallback implements ActivityResultCallback<ActivityResult> {
    public final SettingsFragment fragment;
    public final int kind;

    public DispatchCallback(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // Both checks must pass before extras are read, because a missing intent would throw on
        // the next line.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        // A result with no picked URI leaves the stored sound, the current ringtone and the title
        // as they were.
        if (uri == null) {
            return;
        }
        SettingsStore.prefs.edit().putString("ringtone", uri.toString()).apply();
        // requireContext throws when the fragment is detached. By then the preference has already
        // been written.
        Context context = fragment.requireContext();
        // A null ringtone is stored as is. The row then shows a fixed text resource instead of a
        // title.
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        AppActions.ringtone = ringtone;
        // The result can arrive while the fragment has no views. The preference and the ringtone
        // are updated either way.
        if (fragment.binding != null) {
            String title = ringtone == null ? null : ringtone.getTitle(context);
            if (title == null) {
                ((TextView) fragment.binding.alertSoundTitle).setText(2131886427);
            } else {
                ((TextView) fragment.binding.alertSoundTitle).setText(title);
            }
        }
    }
}
