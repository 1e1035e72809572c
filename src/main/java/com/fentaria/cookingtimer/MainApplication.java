/*
 * Sets up shared preference access before anything else in the process runs, and applies the saved
 * dark-mode choice. Two preference files are used: "Settings" is stored directly in SettingsStore.
 * "Data" is wrapped in a PreferenceStore singleton that is created once under a class lock and
 * also handed to SettingsStore.
 */
package com.fentaria.cookingtimer;

import android.app.Application;

import app.util.AppLog;

import app.ui.PreferenceStore;

import app.base.ThemeHelper;

import app.ui2.SettingsStore;

public class MainApplication extends Application {

    @Override
    public final void onCreate() {
        AppLog.d("Settings", "onCreate sw:" + getResources().getConfiguration().smallestScreenWidthDp);
        SettingsStore.prefs = getSharedPreferences("Settings", 0);

        PreferenceStore data;
        // The class lock and null check ensure one PreferenceStore instance even if another thread
        // creates it at the same time.
        synchronized (PreferenceStore.class) {
            if (PreferenceStore.instance == null) {
                PreferenceStore.instance = new PreferenceStore(getApplicationContext(),
                        getApplicationContext().getSharedPreferences("Data", 0));
            }
            data = PreferenceStore.instance;
        }
        SettingsStore.preferenceStore = data;

        // map the stored dark mode setting to a night mode
        int darkMode = SettingsStore.prefs.getInt("darkMode", 0);
        // Stored 1 maps to 2, stored 2 maps to 1, and any other value, including the default 0,
        // maps to -1.
        ThemeHelper.setNightMode(darkMode != 1 ? darkMode != 2 ? -1 : 1 : 2);

        super.onCreate();
    }
}
