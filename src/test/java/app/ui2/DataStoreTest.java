/*
 * Checks the storage rules under Robolectric, with each test starting from a freshly opened
 * database. The first test covers meal rows. The second writes the cook state through a
 * GradientColors handle inside a transaction, then reads it back through the static getters. The
 * third covers the encoded values of PreferenceStore. The first two tests end by asserting that
 * DatabaseHelper.openCount is back at zero.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedList;

import app.prefs.GradientColors;
import app.ui.DatabaseHelper;
import app.ui.PreferenceStore;

/** The rules the data jobs rest on: meals, the saved cook state and the encoded preferences. */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    private Context context;

    @Before
    public void openDatabase() {
        // Statics outlive a test in Robolectric's sandbox; each test has its own data folder.
        context = RuntimeEnvironment.getApplication();
        // The helper and its counter are cleared before open, so open builds a helper in this
        // test's data folder instead of reusing one from an earlier test.
        DatabaseHelper.openHelper = null;
        DatabaseHelper.openCount = 0;
        GradientColors.release();
        DatabaseHelper.open(context);
    }

    @Test
    public void mealsAreCreatedFoundAndListedInOrder() {
        // The database is new for each test, so no meal exists before create.
        assertFalse(Meal.exists("Soup"));
        Meal soup = Meal.create("Soup", "hot");
        Meal.create("Roast", null);
        assertNotNull(soup);
        assertTrue(Meal.exists("Soup"));
        // loadAll lists meals in creation order: Soup comes first and Roast second, and Roast's
        // null notes stay null rather than becoming empty.
        LinkedList<Meal> meals = Meal.loadAll();
        assertEquals(2, meals.size());
        assertEquals("Soup", meals.get(0).name);
        assertEquals("hot", meals.get(0).notes);
        assertEquals(soup.mealId, meals.get(0).mealId);
        assertEquals("Roast", meals.get(1).name);
        assertNull(meals.get(1).notes);
        assertEquals(0, DatabaseHelper.openCount);
    }

    @Test
    public void cookStateRoundTrip() throws Exception {
        Meal soup = Meal.create("Soup", null);
        // The second item alone has a finish name, so the saved JSON must keep null and a real
        // value apart.
        soup.addItem(item("Onions", null, 10));
        soup.addItem(item("Stock", "Stock done", 5));
        ArrayList<TimerItem> items = soup.fetchAll();

        // reset and then open give a handle with an open transaction, and the three steps below it
        // must all run before the static getters see the values. Without setTransactionSuccessful,
        // endTransaction on Android's SQLite would roll the writes back.
        GradientColors.reset();
        GradientColors state = GradientColors.open();
        state.putValue("mealId", soup.mealId);
        state.putInt("totalTime", 25);
        state.putString("fabMode", "PAUSED");
        Meal.writeItems(state, items);
        state.database.setTransactionSuccessful();
        state.database.endTransaction();
        state.suspender.close();

        assertEquals(soup.mealId, GradientColors.getLong("mealId"));
        // A value stored with putInt is read back with getLong, here giving 25.
        assertEquals(25, GradientColors.getLong("totalTime"));
        assertTrue(GradientColors.isState("PAUSED"));
        assertFalse(GradientColors.isState("STARTED"));
        // writeItems stores the items as one JSON array string under "mealItems", and each element
        // rebuilds a TimerItem with its item id.
        JSONArray saved = new JSONArray(GradientColors.getString("mealItems"));
        assertEquals(2, saved.length());
        assertNull(new TimerItem(saved.getJSONObject(0)).finishName);
        assertEquals("Stock done", new TimerItem(saved.getJSONObject(1)).finishName);
        assertEquals(items.get(1).itemId, new TimerItem(saved.getJSONObject(1)).itemId);

        GradientColors.release();
        // After release and reset, a missing string reads as null and a missing number as 0.
        GradientColors.reset();
        assertNull(GradientColors.getString("fabMode"));
        assertEquals(0, GradientColors.getLong("mealId"));
        assertEquals(0, DatabaseHelper.openCount);
    }

    @Test
    public void encodedPreferencesReadBack() {
        // Mode 0 is MODE_PRIVATE. The store is also given to SettingsStore, so saveRatingCount
        // writes through this store.
        PreferenceStore store = new PreferenceStore(context, context.getSharedPreferences("Data", 0));
        SettingsStore.preferenceStore = store;
        // An absent key returns the given default, here 5.
        assertEquals(5, store.getInt("ratingCount", 5));
        SettingsStore.saveRatingCount(3);
        assertEquals(3, store.getInt("ratingCount", 5));
        // Stored encoded, not as the plain number.
        assertNotEquals("3", store.sharedPreferences.getString("ratingCount", null));
        // An encoded "true" is written straight into the raw preferences, to show that getBoolean
        // decodes before parsing. An absent key still gives the default false.
        store.sharedPreferences.edit().putString("showRating", store.encode(Boolean.toString(true))).commit();
        assertTrue(store.getBoolean("showRating", false));
        assertFalse(store.getBoolean("welcome_page_shown", false));
    }

    /**
     * Builds an unsaved item, leaving every field other than these three at its default.
     */
    private static TimerItem item(String name, String finishName, int cookingTime) {
        TimerItem item = new TimerItem();
        item.startName = name;
        item.finishName = finishName;
        item.cookingTime = cookingTime;
        return item;
    }
}
