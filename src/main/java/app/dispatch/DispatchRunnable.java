/*
 * Runs a task picked by an integer kind against a target object cast to the type that kind
 * expects. The branches run pending callbacks, hide a banner title, close a database helper, tick
 * a clock, blink views, and rewrite stored orderings for items or meals. The toggle branch reposts
 * a runnable every 500 ms, and the meal-post branch posts its task to the main handler.
 */
package app.dispatch;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.view.View;

import ads.NetworkAvailabilityCallback;
import database.DatabaseHandle;
import app.ui.DatabaseHelper;
import database.DatabaseSettings;
import core.FeatureFlags;
import app.ui2.AdLoadSuspender;
import app.ui2.CookingClock;
import app.ui2.Meal;
import app.ui2.MealsPostTask;
import app.ui2.SettingsStore;
import app.ui2.TimerItem;
import app.prefs.GradientColors;
import app.cooking.timer.ItemListViewModel;
import app.cooking.timer.MealListViewModel;

import app.handlers.AppHandlers;
import app.util.AppLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Runs one of several unrelated tasks, chosen by kind, on the given target.
public final class DispatchRunnable implements Runnable {
   /**
    * Selects the branch in run; a kind with no matching case makes run return without doing
    * anything.
    */
   public final int kind;
   public final Object target;

   public DispatchRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Closes the helper only while holding DatabaseHelper.lock and only when openCount is zero, so
    * a connection still counted as open is not closed underneath its user.
    */
   private final void closeDatabase() {
      SQLiteOpenHelper helper = (DatabaseHandle)this.target;
      AppLog.d(DatabaseSettings.connectionTimeout, "connectionTimeout");
      synchronized (DatabaseHelper.lock) {
         if (DatabaseHelper.openCount == 0) {
            helper.close();
         }
      }
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 11: {
            ArrayList tasks = (ArrayList)((FeatureFlags)this.target).pendingTasks;
            // The size is read once before the loop, so the callbacks run in list order; the list
            // is then cleared and the flags are set so the pending work counts as finished.
            int size = tasks.size();
            int index = 0;
            while (index < size) {
               Object task = tasks.get(index);
               index++;
               ((Runnable)task).run();
            }
            tasks.clear();
            FeatureFlags.initialized = true;
            FeatureFlags.ready = false;
            return;
         }
         case 12:
            ((NetworkAvailabilityCallback)this.target).bannerView.titleView.setVisibility(8);
            return;
         case 16:
            this.closeDatabase();
            return;
         case 17:
            ((CookingClock)this.target).tick();
            return;
         case 18: {
            // Toggles the views between visible and invisible every 500 ms.
            HandlerQueue holder = (HandlerQueue)this.target;
            // Flipping the flag alternates the views between 0 (VISIBLE) and 4 (INVISIBLE);
            // INVISIBLE keeps their layout space, so nothing shifts while blinking.
            holder.flag ^= true;
            Iterator iterator = ((List)holder.items).iterator();
            while (iterator.hasNext()) {
               ((View)iterator.next()).setVisibility(holder.flag ? 0 : 4);
            }
            ((Handler)holder.handler).postDelayed((DispatchRunnable)holder.runnable, 500L);
            return;
         }
         case 19: {
            ArrayList items = ((MealListViewModel)this.target).items;
            try (DatabaseHelper session = new AdLoadSuspender()) {
               SQLiteDatabase database = DatabaseHelper.openHelper.getWritableDatabase();
               database.beginTransaction();
               try {
                  // Each item's ordering is its list position, so three items get 0, 1 and 2.
                  int size = items.size();
                  int ordering = 0;
                  int index = 0;
                  while (index < size) {
                     Object entry = items.get(index);
                     index++;
                     TimerItem item = (TimerItem)entry;
                     SQLiteStatement statement = database.compileStatement("UPDATE Item SET ordering = ? WHERE itemId = ?");
                     statement.bindLong(1, ordering);
                     statement.bindLong(2, item.itemId);
                     statement.execute();
                     ordering++;
                  }
                  // All updates commit together; if any statement throws, endTransaction rolls
                  // every update back and the catch below logs the error.
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }
            } catch (Exception e) {
               AppLog.e("Meal", "saveItemsOrdering exception", e);
            }
            return;
         }
         case 20: {
            MealsPostTask task = (MealsPostTask)this.target;
            // A missing key reads as 126, which takes the else branch, so only a stored value
            // below 104 resets the gradient colors.
            if (SettingsStore.prefs.getInt("lastRunAPK", 126) < 104) {
               GradientColors.reset();
            } else if (GradientColors.isState("STARTED") || GradientColors.isState("PAUSED")) {
               // The task is posted to the main handler only in the STARTED or PAUSED state; any
               // other state drops it.
               AppHandlers.main().post(task);
            }
            return;
         }
         case 21: {
            Iterable pending = ((ItemListViewModel)this.target).pending;
            try (DatabaseHelper session = new AdLoadSuspender()) {
               SQLiteDatabase database = DatabaseHelper.openHelper.getWritableDatabase();
               database.beginTransaction();
               try {
                  Iterator iterator = pending.iterator();
                  // The ordering counter follows iteration order, so the first meal gets 0, the
                  // next 1, and so on.
                  int ordering = 0;
                  while (iterator.hasNext()) {
                     Meal meal = (Meal)iterator.next();
                     SQLiteStatement statement = database.compileStatement("UPDATE Meal SET ordering = ? WHERE mealId = ?");
                     statement.bindLong(1, ordering);
                     statement.bindLong(2, meal.mealId);
                     statement.execute();
                     ordering++;
                  }
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }
            } catch (Exception e) {
               // Failures are logged and swallowed, so the caller gets no sign that the meal
               // orderings were left unchanged.
               AppLog.e("Meal", "saveOrdering exception", e);
            }
            return;
         }
      }
   }
}
