package app.prefs;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.ui.DatabaseHelper;
import app.ui2.AdLoadSuspender;
import app.util.AppLog;

import java.util.HashMap;

/**
 * The saved cook session: key/value rows in the CookState table. A save opens a writer with
 * open(), which holds a database session (suspender) and a transaction on database; the caller
 * puts the values, marks the transaction successful, ends it and closes the suspender. Reading is
 * static: the first read loads every row, later reads use those values until release(), reset()
 * or the next open().
 */
public final class GradientColors {

    private static HashMap<String, String> values = null;

    public final SQLiteDatabase database;
    public final AdLoadSuspender suspender;

    private GradientColors(SQLiteDatabase database, AdLoadSuspender suspender) {
        this.database = database;
        this.suspender = suspender;
    }

    /**
     * Starts a save: the old values are replaced key by key inside one transaction.
     */
    public static GradientColors open() {
        AdLoadSuspender suspender = new AdLoadSuspender();
        SQLiteDatabase database;
        try {
            database = DatabaseHelper.openHelper.getWritableDatabase();
            database.beginTransaction();
        } catch (RuntimeException e) {
            // The caller gets no writer to close, so the session is given back here.
            suspender.close();
            throw e;
        }
        synchronized (GradientColors.class) {
            values = null;
        }
        return new GradientColors(database, suspender);
    }

    public final void putValue(String key, long value) {
        SQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO CookState (key, value) VALUES (?, ?)");
        statement.bindString(1, key);
        statement.bindLong(2, value);
        statement.execute();
    }

    public final void putInt(String key, int value) {
        putValue(key, value);
    }

    public final void putString(String key, String value) {
        SQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO CookState (key, value) VALUES (?, ?)");
        statement.bindString(1, key);
        if (value == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value);
        }
        statement.execute();
    }

    /**
     * The saved value, or 0 when the key was not saved.
     */
    public static synchronized long getLong(String key) {
        String value = load().get(key);
        return value == null ? 0L : Long.parseLong(value);
    }

    /**
     * The saved value, or null when the key was not saved.
     */
    public static synchronized String getString(String key) {
        return load().get(key);
    }

    /**
     * Whether the saved session's fabMode is the given one ("STOPPED", "STARTED" or "PAUSED").
     */
    public static synchronized boolean isState(String fabMode) {
        return fabMode.equals(load().get("fabMode"));
    }

    /**
     * Forgets the loaded values; the next read loads them again.
     */
    public static synchronized void release() {
        values = null;
    }

    /**
     * Deletes the saved session, so nothing is restored.
     */
    public static synchronized void reset() {
        values = null;
        try (DatabaseHelper session = new AdLoadSuspender()) {
            DatabaseHelper.openHelper.getWritableDatabase().execSQL("DELETE FROM CookState");
        } catch (Exception e) {
            AppLog.e("CookState", "reset exception", e);
        }
    }

    private static HashMap<String, String> load() {
        if (values == null) {
            HashMap<String, String> loaded = new HashMap<>();
            try (DatabaseHelper session = new AdLoadSuspender()) {
                Cursor cursor = DatabaseHelper.openHelper.getReadableDatabase().rawQuery("SELECT key, value FROM CookState", null);
                try {
                    while (cursor.moveToNext()) {
                        loaded.put(cursor.getString(0), cursor.isNull(1) ? null : cursor.getString(1));
                    }
                } finally {
                    cursor.close();
                }
            } catch (Exception e) {
                AppLog.e("CookState", "load exception", e);
            }
            values = loaded;
        }
        return values;
    }
}
