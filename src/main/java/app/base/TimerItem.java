package app.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;

import app.ui.AppActions;
import app.ui.DatabaseHelper;
import app.ui2.AdLoadSuspender;
import app.ui2.SettingsStore;
import app.ui2.StartupRunnable;
import app.handlers.AppHandlers;
import app.util.AppLog;

/**
 * The start-up loader MainActivity posts to the background handler; kind 1 is the only kind the
 * app creates. It opens the database (creating it on the first start), loads the alert sound and
 * then runs StartupRunnable 2 on the main thread, which runs the actions queued in ActionRegistry
 * and so ends the splash screen's wait.
 */
public final class TimerItem implements Runnable {

    public final Context context;
    public final int kind;

    public TimerItem(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DatabaseHelper.open(context);
        try (DatabaseHelper session = new AdLoadSuspender()) {
            SQLiteDatabase database = DatabaseHelper.openHelper.getWritableDatabase();
            AppLog.d("Loader", "database version " + database.getVersion());
        } catch (Exception e) {
            AppLog.e("Loader", "open database exception", e);
        }

        // The sound chosen in settings, else the default notification sound.
        String chosen = SettingsStore.prefs.getString("ringtone", null);
        Uri sound = chosen == null ? SettingsStore.defaultRingtone : Uri.parse(chosen);
        AppActions.ringtone = RingtoneManager.getRingtone(context, sound);

        AppLog.d("Loader", "done");
        AppHandlers.main().post(new StartupRunnable(2));
    }
}
