package app.ui2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.prefs.GradientColors;
import app.ui.DatabaseHelper;
import app.util.AppLog;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A meal, stored in the Meal table; its items are the Item rows with its mealId. Every database
 * call holds a session (AdLoadSuspender) while it runs and must run on the background handler.
 * Failures are logged and swallowed, as in TimerItem.
 */
public final class Meal {

    /**
     * The Meal ID.
     */
    public long mealId;

    /**
     * The meal's name, shown in the list and as the toolbar title.
     */
    public String name;

    /**
     * The optional notes, shown under the name.
     */
    public String notes;

    private Meal(final long mealId, final String name, final String notes) {
        this.mealId = mealId;
        this.name = name;
        this.notes = notes;
    }

    /**
     * Creates a Meal from the current row of a cursor over the Meal table.
     */
    public Meal(final Cursor mealCursor) {
        try {
            mealId = mealCursor.getLong(mealCursor.getColumnIndexOrThrow("mealId"));
            name = mealCursor.getString(mealCursor.getColumnIndexOrThrow("name"));
            notes = mealCursor.getString(mealCursor.getColumnIndexOrThrow("notes"));
        } catch (final Exception e) {
            AppLog.e("Meal", "Meal(cursor) exception", e);
        }
    }

    /**
     * Whether a meal that is not deleted has this name.
     */
    public static boolean exists(final String name) {
        try (DatabaseHelper session = new AdLoadSuspender()) {
            final Cursor cursor = DatabaseHelper.openHelper.getReadableDatabase()
                    .rawQuery("SELECT mealId FROM Meal WHERE name = ? AND deleted = 0", new String[]{name});
            try {
                return cursor.moveToFirst();
            } finally {
                cursor.close();
            }
        } catch (final Exception e) {
            AppLog.e("Meal", "exists exception", e);
            return false;
        }
    }

    /**
     * The meals that are not deleted, in their saved order.
     */
    public static LinkedList<Meal> loadAll() {
        final LinkedList<Meal> meals = new LinkedList<>();
        try (DatabaseHelper session = new AdLoadSuspender()) {
            final Cursor cursor = DatabaseHelper.openHelper.getReadableDatabase()
                    .rawQuery("SELECT * FROM Meal WHERE deleted = 0 ORDER BY ordering, mealId", null);
            try {
                while (cursor.moveToNext()) {
                    meals.add(new Meal(cursor));
                }
            } finally {
                cursor.close();
            }
        } catch (final Exception e) {
            AppLog.e("Meal", "loadAll exception", e);
        }
        return meals;
    }

    /**
     * Stores a new meal after the last one in the list.
     *
     * @return the new meal, or null when it could not be stored.
     */
    public static Meal create(final String name, final String notes) {
        try (DatabaseHelper session = new AdLoadSuspender()) {
            final SQLiteStatement statement = DatabaseHelper.openHelper.getWritableDatabase()
                    .compileStatement("INSERT INTO Meal (name, notes, ordering, deleted) VALUES (?, ?, (SELECT IFNULL(MAX(ordering), -1) + 1 FROM Meal), 0)");
            statement.bindString(1, name);
            if (notes == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, notes);
            }
            final long mealId = statement.executeInsert();
            return mealId == -1 ? null : new Meal(mealId, name, notes);
        } catch (final Exception e) {
            AppLog.e("Meal", "create exception", e);
            return null;
        }
    }

    /**
     * Stores the item as a new Item row of this meal, after its last item, and gives the item the
     * new row's id.
     */
    public final void addItem(final TimerItem item) {
        try (DatabaseHelper session = new AdLoadSuspender()) {
            final SQLiteStatement statement = DatabaseHelper.openHelper.getWritableDatabase()
                    .compileStatement("INSERT INTO Item (mealId, startName, finishName, cookingTime, startAfter, endBefore, notes, pauseOnStart, pauseFinishedItem, deleted, ordering) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 0, (SELECT IFNULL(MAX(ordering), -1) + 1 FROM Item WHERE mealId = ?))");
            statement.bindLong(1, mealId);
            statement.bindString(2, item.startName);
            if (item.finishName == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, item.finishName);
            }
            statement.bindLong(4, item.cookingTime);
            statement.bindLong(5, item.startAfter);
            statement.bindLong(6, item.endBefore);
            if (item.notes == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, item.notes);
            }
            statement.bindLong(8, item.pauseOnStart ? 1L : 0L);
            statement.bindLong(9, item.pauseFinishedItem ? 1L : 0L);
            statement.bindLong(10, mealId);
            final long itemId = statement.executeInsert();
            if (itemId != -1 && item.itemId == null) {
                item.itemId = itemId;
            }
        } catch (final Exception e) {
            AppLog.e("Meal", "addItem exception", e);
        }
    }

    /**
     * This meal's items that are not deleted, in their saved order.
     */
    public final ArrayList<TimerItem> fetchAll() {
        final ArrayList<TimerItem> items = new ArrayList<>();
        try (DatabaseHelper session = new AdLoadSuspender()) {
            final Cursor cursor = DatabaseHelper.openHelper.getReadableDatabase()
                    .rawQuery("SELECT * FROM Item WHERE mealId = ? AND deleted = 0 ORDER BY ordering, itemId", new String[]{String.valueOf(mealId)});
            try {
                while (cursor.moveToNext()) {
                    items.add(new TimerItem(cursor));
                }
            } finally {
                cursor.close();
            }
        } catch (final Exception e) {
            AppLog.e("Meal", "fetchAll exception", e);
        }
        return items;
    }

    /**
     * Saves the name and notes.
     */
    public final void finish() {
        try (DatabaseHelper session = new AdLoadSuspender()) {
            final SQLiteStatement statement = DatabaseHelper.openHelper.getWritableDatabase()
                    .compileStatement("UPDATE Meal SET name = ?, notes = ? WHERE mealId = ?");
            statement.bindString(1, name);
            if (notes == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, notes);
            }
            statement.bindLong(3, mealId);
            statement.execute();
        } catch (final Exception e) {
            AppLog.e("Meal", "save exception", e);
        }
    }

    /**
     * Sets the deleted flag of the stored row: true when the meal list deletes the meal, false when
     * the delete is undone.
     */
    public final void setStarted(final boolean deleted) {
        try (DatabaseHelper session = new AdLoadSuspender()) {
            final SQLiteDatabase db = DatabaseHelper.openHelper.getWritableDatabase();
            final SQLiteStatement statement = db.compileStatement("UPDATE Meal SET deleted = ? WHERE mealId = ?");
            statement.bindLong(1, deleted ? 1 : 0);
            statement.bindLong(2, mealId);
            statement.execute();
        } catch (final Exception e) {
            AppLog.e("Meal", "markDeleted meal exception", e);
        }
    }

    /**
     * Saves the cook screen's items under "mealItems" as a JSON array of TimerItem.toJson(), which
     * the TimerItem JSON constructor reads back.
     */
    public static void writeItems(final GradientColors store, final ArrayList items) throws JSONException {
        final JSONArray jArray = new JSONArray();
        for (final Object item : items) {
            jArray.put(((TimerItem) item).toJson());
        }
        store.putString("mealItems", jArray.toString());
    }
}
