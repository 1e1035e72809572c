// Stand-in for the consent SDK's stored state (its own shared preferences, key consent_status).
package consent;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentStorage {

    public final SharedPreferences prefs;

    public ConsentStorage(Context context) {
        prefs = context.getSharedPreferences("consent_sdk", Context.MODE_PRIVATE);
    }

    public int getStatus() {
        return prefs.getInt("consent_status", 0);
    }

    public void setStatus(int status) {
        prefs.edit().putInt("consent_status", status).commit();
    }
}
