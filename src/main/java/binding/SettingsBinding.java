/*
 * Holds the settings screen's views as plain View references, one field per control. Callers cast
 * each one to its widget type where they use it, as DispatchCallback does with alertSoundTitle as
 * a TextView.
 */
package binding;

import android.view.View;

/** Views of the settings layout. */
public final class SettingsBinding {
    public final View root;
    public final View darkModeSpinner;
    public final View backgroundSoundSwitch;
    public final View keepScreenOnSwitch;
    public final View alertSoundRow;
    public final View settingsLinkRow;
    public final View notificationsWarningSwitch;
    public final View playAlertLoopSwitch;
    public final View extraOptionRow;
    public final View extraOptionButton;
    /**
     * Shows the chosen alert sound's title. DispatchCallback sets it after a sound is picked, as
     * long as the fragment still holds this binding.
     */
    public final View alertSoundTitle;

    /**
     * Arguments are stored in the given order. All are typed View, so swapping two still compiles
     * but binds the wrong control to a field.
     */
    public SettingsBinding(View root, View darkModeSpinner, View backgroundSoundSwitch, View keepScreenOnSwitch,
            View alertSoundRow, View settingsLinkRow, View notificationsWarningSwitch, View playAlertLoopSwitch,
            View extraOptionRow, View extraOptionButton, View alertSoundTitle) {
        this.root = root;
        this.darkModeSpinner = darkModeSpinner;
        this.backgroundSoundSwitch = backgroundSoundSwitch;
        this.keepScreenOnSwitch = keepScreenOnSwitch;
        this.alertSoundRow = alertSoundRow;
        this.settingsLinkRow = settingsLinkRow;
        this.notificationsWarningSwitch = notificationsWarningSwitch;
        this.playAlertLoopSwitch = playAlertLoopSwitch;
        this.extraOptionRow = extraOptionRow;
        this.extraOptionButton = extraOptionButton;
        this.alertSoundTitle = alertSoundTitle;
    }
}
