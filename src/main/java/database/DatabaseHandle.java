package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's open helper. The tables are created the first time the database is opened: Meal (the
 * meals, in list order), Item (each meal's timed items, in list order) and CookState (the saved
 * cook session as key/value rows). Deleted meals and items keep their rows with deleted = 1, so a
 * delete can be undone.
 */
public final class DatabaseHandle extends SQLiteOpenHelper {

    public static final String NAME = "meals.db";
    public static final int VERSION = 1;

    public DatabaseHandle(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Meal ("
                + "mealId INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT NOT NULL, "
                + "notes TEXT, "
                + "ordering INTEGER NOT NULL DEFAULT 0, "
                + "deleted INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE Item ("
                + "itemId INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "mealId INTEGER NOT NULL REFERENCES Meal (mealId), "
                + "startName TEXT NOT NULL, "
                + "finishName TEXT, "
                + "cookingTime INTEGER NOT NULL DEFAULT 0, "
                + "startAfter INTEGER NOT NULL DEFAULT 0, "
                + "endBefore INTEGER NOT NULL DEFAULT 0, "
                + "notes TEXT, "
                + "pauseOnStart INTEGER NOT NULL DEFAULT 0, "
                + "pauseFinishedItem INTEGER NOT NULL DEFAULT 0, "
                + "deleted INTEGER NOT NULL DEFAULT 0, "
                + "ordering INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE INDEX ItemMeal ON Item (mealId)");
        // value has no declared type, so a long stays a long and a string a string.
        db.execSQL("CREATE TABLE CookState (key TEXT PRIMARY KEY, value)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }
}
