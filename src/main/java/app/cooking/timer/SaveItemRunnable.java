/*
 * Writes a TimerItem change chosen by kind. Kind 0 updates the item's row in the Item table,
 * matched by itemId, with each column bound from the item's fields. Kind 1 calls
 * markDeleted(true), and any other kind calls markDeleted(false).
 */
package app.cooking.timer;

import android.database.sqlite.SQLiteStatement;

import app.util.AppLog;

import app.ui.DatabaseHelper;
import app.ui2.AdLoadSuspender;
import app.ui2.TimerItem;

public final class SaveItemRunnable implements Runnable {

    public final int kind;
    public final TimerItem item;

    public SaveItemRunnable(TimerItem timerItem, int kind) {
        this.kind = kind;
        this.item = timerItem;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TimerItem timerItem = item;
                // Only items already stored in the database can be updated
                if (timerItem.itemId != null) {
                    // The AdLoadSuspender is held for the whole update and closed by
                    // try-with-resources, also when compiling or executing throws.
                    try (DatabaseHelper lock = new AdLoadSuspender()) {
                        SQLiteStatement statement = DatabaseHelper.openHelper.getWritableDatabase()
                                .compileStatement("UPDATE Item SET startName = ?, finishName = ?, cookingTime = ?, startAfter = ?, endBefore = ?, notes = ?, pauseOnStart = ?, pauseFinishedItem = ? WHERE itemId = ?");
                        try {
                            // startName is bound directly, so a null startName makes bindString
                            // throw, and the failure is logged below.
                            statement.bindString(1, timerItem.startName);
                            String finishName = timerItem.finishName;
                            // finishName and notes may be null. bindString rejects null, so
                            // bindNull writes SQL NULL instead.
                            if (finishName == null) {
                                statement.bindNull(2);
                            } else {
                                statement.bindString(2, finishName);
                            }
                            statement.bindLong(3, timerItem.cookingTime);
                            statement.bindLong(4, timerItem.startAfter);
                            statement.bindLong(5, timerItem.endBefore);
                            String notes = timerItem.notes;
                            if (notes == null) {
                                statement.bindNull(6);
                            } else {
                                statement.bindString(6, notes);
                            }
                            // Booleans are stored as 1 or 0.
                            statement.bindLong(7, timerItem.pauseOnStart ? 1L : 0L);
                            statement.bindLong(8, timerItem.pauseFinishedItem ? 1L : 0L);
                            statement.bindLong(9, timerItem.itemId);
                            statement.execute();
                        } finally {
                            // Closing the statement in its own finally releases it even when a
                            // bind or execute throws.
                            statement.close();
                        }
                    } catch (Exception e) {
                        // Errors are logged and not rethrown. A failed update leaves the row as it
                        // was, and the caller gets no signal.
                        AppLog.e("Meal", "save item exception", e);
                    }
                }
                return;
            }
            case 1: {
                item.markDeleted(true);
                return;
            }
            default: {
                item.markDeleted(false);
                return;
            }
        }
    }
}
