/*
 * Holds the shared settings handles that the other classes read and write.
 */
package app.ui2;

import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;

import app.ui.PreferenceEditor;
import app.ui.PreferenceStore;

public abstract class SettingsStore {
    public static final Uri defaultRingtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    /**
     * prefs is null until assigned. Every reader in these classes dereferences it directly, so it
     * must be set before any of them runs.
     */
    public static SharedPreferences prefs = null;
    public static PreferenceStore preferenceStore = null;

    
    public static void saveRatingCount(long rating) {
        PreferenceEditor editor = new PreferenceEditor(preferenceStore);
        // The long is narrowed to int, so -1 stays -1.
        editor.putInt("ratingCount", (int)rating);
        editor.apply();
    }
}
