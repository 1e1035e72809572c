package app.base;

import androidx.appcompat.app.AppCompatDelegate;

public final class ThemeHelper {

    /** Sets the app's night mode (AppCompatDelegate.MODE_NIGHT_*: -1 follow system, 1 no, 2 yes). */
    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
