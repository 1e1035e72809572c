package app.ui2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.ui.DatabaseHelper;
import app.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item of a meal, stored in the Item table.
 */
public class TimerItem {

    /**
     * The start name of the item.
     */
    public String startName = null;

    /**
     * The optional finish name of the item.
     */
    public String finishName = null;

    /**
     * The cooking time for this item.
     */
    public int cookingTime = 0;

    /**
     * The startAfter value of the item.
     */
    public int startAfter = 0;

    /**
     * The endBefore value of the item.
     */
    public int endBefore = 0;

    /**
     * The optional notes for this item.
     */
    public String notes = null;

    /**
     * Set to true to pause the TimerItem at start.
     */
    public boolean pauseOnStart = false;

    /**
     * Set to true to pause the TimerItem at finish.
     */
    public boolean pauseFinishedItem = false;

    /**
     * The TimerItem ID.
     */
    public Long itemId = null;

    /**
     * Leaves every field at its default. With itemId null, markDeleted does nothing until an id is
     * set.
     */
    public TimerItem() {
    }

    /**
     * Sets the deleted flag to 1 or 0 on the stored row. Items without an id are skipped. Any
     * failure is logged and swallowed, so callers cannot tell whether the row changed.
     */
    public final void markDeleted(final boolean deleted) {
        if (itemId == null) {
            return;
        }
        // The session is closed when the block ends, even if the update throws.
        try (DatabaseHelper databaseSession = new AdLoadSuspender()) {
            final SQLiteDatabase db = DatabaseHelper.openHelper.getWritableDatabase();
            try (SQLiteStatement statement = db.compileStatement("UPDATE Item SET deleted = ? WHERE itemId = ?")) {
                statement.bindLong(1, deleted ? 1 : 0);
                statement.bindLong(2, itemId);
                statement.execute();
            }
        } catch (final Exception e) {
            AppLog.e("Meal", "markDeleted item exception", e);
        }
    }

    /**
     * Creates a new TimerItem by reading the values from a cursor.
     *
     * @param itemCursor the cursor used to create the TimerItem.
     */
    public TimerItem(final Cursor itemCursor) {
        // Every column must exist, or getColumnIndexOrThrow throws. The exception is only logged,
        // so fields read before the failure keep their values and the rest keep their defaults.
        try {
            itemId = itemCursor.getLong(itemCursor.getColumnIndexOrThrow("itemId"));
            startName = itemCursor.getString(itemCursor.getColumnIndexOrThrow("startName"));
            finishName = itemCursor.getString(itemCursor.getColumnIndexOrThrow("finishName"));
            cookingTime = itemCursor.getInt(itemCursor.getColumnIndexOrThrow("cookingTime"));
            startAfter = itemCursor.getInt(itemCursor.getColumnIndexOrThrow("startAfter"));
            endBefore = itemCursor.getInt(itemCursor.getColumnIndexOrThrow("endBefore"));
            notes = itemCursor.getString(itemCursor.getColumnIndexOrThrow("notes"));
            // Only a stored 1 is true; 0 or any other number reads as false.
            pauseOnStart = (itemCursor.getInt(itemCursor.getColumnIndexOrThrow("pauseOnStart")) == 1);
            pauseFinishedItem = (itemCursor.getInt(itemCursor.getColumnIndexOrThrow("pauseFinishedItem")) == 1);
        } catch (final Exception e) {
            AppLog.e("Meal", "Item(cursor) exception", e);
        }
    }

    /**
     * Creates a TimerItem from its JSON form.
     *
     * @param jObject the JSONObject the item is created from.
     * @throws JSONException in case there is a missing or invalid value.
     */
    public TimerItem(final JSONObject jObject) throws JSONException {
        // All keys except finishName and notes are required; a missing or mistyped one throws
        // JSONException.
        itemId = jObject.getLong("itemId");
        startName = jObject.getString("startName");
        // isNull is true for an absent key or a JSON null, so both become null instead of
        // throwing.
        finishName = jObject.isNull("finishName") ? null : jObject.getString("finishName");
        cookingTime = jObject.getInt("cookingTime");
        startAfter = jObject.getInt("startAfter");
        endBefore = jObject.getInt("endBefore");
        notes = jObject.isNull("notes") ? null : jObject.getString("notes");
        pauseOnStart = jObject.getBoolean("pauseOnStart");
        pauseFinishedItem = jObject.getBoolean("pauseFinishedItem");
    }

    /**
     * The JSON form the JSONObject constructor reads back. A null finishName or notes leaves the
     * key out, which that constructor reads as null.
     *
     * @throws JSONException never for these value types; declared by JSONObject.put.
     */
    public final JSONObject toJson() throws JSONException {
        final JSONObject jObject = new JSONObject();
        jObject.put("itemId", itemId);
        jObject.put("startName", startName);
        jObject.put("finishName", finishName);
        jObject.put("cookingTime", cookingTime);
        jObject.put("startAfter", startAfter);
        jObject.put("endBefore", endBefore);
        jObject.put("notes", notes);
        jObject.put("pauseOnStart", pauseOnStart);
        jObject.put("pauseFinishedItem", pauseFinishedItem);
        return jObject;
    }
}
