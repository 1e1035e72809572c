package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The "Data" preferences, whose values are stored as encoded strings: the text of the value
 * (Integer.toString, Boolean.toString) in Base64. Writers put encode(text) with putString, directly
 * or through PreferenceEditor; the getters decode it. There is one instance, made by
 * MainApplication.
 */
public final class PreferenceStore {
    public static PreferenceStore instance = null;

    public final SharedPreferences sharedPreferences;

    /**
     * The context is not needed by this encoding.
     */
    public PreferenceStore(Context context, SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String decode(String value) {
        return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * The stored value, or defaultValue when the key was never written.
     */
    public int getInt(String key, int defaultValue) {
        String value = sharedPreferences.getString(key, null);
        return value == null ? defaultValue : Integer.parseInt(decode(value));
    }

    /**
     * The stored value, or defaultValue when the key was never written.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = sharedPreferences.getString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(decode(value));
    }
}
