package app.ui;

import android.content.SharedPreferences;

/**
 * Writes values into a PreferenceStore in its encoded form; nothing is stored before apply().
 */
public final class PreferenceEditor {
    public final PreferenceStore store;
    public final SharedPreferences.Editor editor;

    public PreferenceEditor(PreferenceStore store) {
        this.store = store;
        this.editor = store.sharedPreferences.edit();
    }

    public void putInt(String key, int value) {
        editor.putString(key, store.encode(Integer.toString(value)));
    }

    public void apply() {
        editor.apply();
    }
}
