package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import app.dispatch.DispatchRunnable;
import app.ui2.DatabaseConfig;
import app.handlers.AppHandlers;
import app.util.AppLog;
import database.DatabaseHandle;

import java.io.Closeable;

/**
 * The database's shared open helper and its reference count. A session (AdLoadSuspender) counts
 * one reference from its construction to close(); when the last one closes, closeTask closes the
 * open helper after AppActions.timestamp ms on the background handler, or at once when that is 0.
 * A session made before the delay runs out cancels the pending close. openCount only changes
 * while lock is held.
 */
public abstract class DatabaseHelper implements Closeable {
    public static final Object lock = new Object();
    public static int openCount = 0;
    public static SQLiteOpenHelper openHelper = null;
    public static Runnable closeTask = null;

    /**
     * Makes the open helper once. The database file and its tables are created on the first
     * getWritableDatabase().
     */
    public static void open(Context context) {
        synchronized (lock) {
            if (openHelper == null) {
                // Reading DatabaseConfig runs its set-up: the "Database" tag and the delayed close.
                int type = DatabaseConfig.DEFAULT_TYPE;
                AppLog.d(AppActions.databaseTag, "open type " + type);
                openHelper = new DatabaseHandle(context.getApplicationContext());
                closeTask = new DispatchRunnable(openHelper, 16);
            }
        }
    }

    /**
     * Gives back this session's reference. Try-with-resources and Kotlin's use call it.
     */
    @Override
    public void close() {
        synchronized (lock) {
            openCount--;
            if (openCount == 0) {
                if (AppActions.timestamp > 0L) {
                    AppHandlers.background().postDelayed(closeTask, AppActions.timestamp);
                } else {
                    closeTask.run();
                }
            }
        }
    }
}
