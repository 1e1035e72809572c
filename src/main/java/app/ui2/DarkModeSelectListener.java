/*
 * Saves the dark-mode spinner position under "darkMode" and applies the matching night mode
 * through ThemeHelper, letting one selection event through unsaved when skipNextSelection is set.
 */
package app.ui2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import app.base.ThemeHelper;

public final class DarkModeSelectListener implements AdapterView.OnItemSelectedListener {
    // Set to skip the selection event fired when the spinner is first set up.
    public boolean skipNextSelection;

    public DarkModeSelectListener() {
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }

    @Override
    public final void onItemSelected(AdapterView parent, View selectedView, int position, long id) {
        // Clearing the flag here means exactly one event is skipped each time it is set.
        if (skipNextSelection) {
            skipNextSelection = false;
        } else {
            SharedPreferences.Editor editor = SettingsStore.prefs.edit();
            editor.putInt("darkMode", position);
            editor.apply();
            int darkMode = SettingsStore.prefs.getInt("darkMode", 0);
            // The stored value maps 1 to 2, 2 to 1, and 0 or any other value to -1.
            ThemeHelper.setNightMode(darkMode != 1 ? darkMode != 2 ? -1 : 1 : 2);
        }
    }
    }
