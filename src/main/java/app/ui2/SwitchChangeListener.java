/*
 * Writes a settings switch's new checked state to SettingsStore.prefs, with switchId choosing the
 * key.
 */
package app.ui2;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int switchId;

    public SwitchChangeListener(int switchId) {
        this.switchId = switchId;
    }
          @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Ids 0, 1 and 2 are matched explicitly. Every other value, including the 3 used by
        // SettingsFragment, writes "backgroundSound".
        switch (switchId) {
            case 0:
                SharedPreferences.Editor edit2 = SettingsStore.prefs.edit();
        edit2.putBoolean("keepScreenOn", checked);
        // apply() updates the in-memory preferences at once and saves to disk later, so readers
        // see the value right away.
        edit2.apply();
                break;

            case 1:
                SharedPreferences.Editor edit3 = SettingsStore.prefs.edit();
        edit3.putBoolean("playAlertLoop", checked);
        edit3.apply();
                break;

            case 2:
                SharedPreferences.Editor edit4 = SettingsStore.prefs.edit();
        edit4.putBoolean("notificationsWarning", checked);
        edit4.apply();
                break;

            default:
                SharedPreferences.Editor edit = SettingsStore.prefs.edit();
        edit.putBoolean("backgroundSound", checked);
        edit.apply();
                break;
        }
    }
}
