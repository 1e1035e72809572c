package app.dispatch;

import util.MathUtils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import actions.ActionHost;
import ads.NetworkAvailabilityCallback;
import buffers.BufferUtils;
import database.DatabaseHandle;
import app.ui.DatabaseHelper;
import database.DatabaseSettings;
import drag.DragHelper;
import flags.FeatureFlags;
import fonts.FontResult;
import launcher.LauncherHelper;
import loading.LoadCallback;
import app.ui2.AdLoadSuspender;
import app.ui2.CookingClock;
import meals.Meal;
import app.ui2.MealsPostTask;
import app.ui2.SettingsStore;
import app.ui2.TimerItem;
import navigation.NavigationListener;
import reflect.ReflectionHelper;
import reporting.CrashlyticsWorker;
import scheduling.Scheduler;
import services.ServiceAccess;
import services.ServiceNames;
import sheet.SettleTracker;
import tasks.TaskQueue;
import textfield.ClearIconDelegate;
import textfield.DropdownIconDelegate;
import timer.GradientColors;
import timer.TimerNavigator;
import typeface.TypefaceFactory;
import ui.ActivityContext;
import app.cooking.timer.ItemListViewModel;
import app.cooking.timer.MealListViewModel;

import com.google.android.gms.internal.ads.Zt;
import com.google.android.gms.internal.ads.kd;
import com.google.android.gms.internal.measurement.A1_2;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

// Runs one of several unrelated tasks, chosen by kind, on the given target.
public final class DispatchRunnable implements Runnable {
   /**
    * Selects the case in run(), and target must be of the type that case casts to.
    */
   public final int kind;
   public final Object target;

   public DispatchRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   private final void loadEmojiTypeface() {
      androidx.emoji2.text.r_2 loader = (androidx.emoji2.text.r_2)this.target;
      // Returns early if no callback is registered, so no fetch is started.
      synchronized (loader.d) {
         if (loader.h == null) {
            return;
         }
      }

      try {
         FontResult font = loader.d();
         int resultCode = font.resultCode;
         // A result code of 2 leaves this block, and any nonzero code reaches the throw below, so
         // only code 0 builds the typeface.
         if (resultCode == 2) {
            synchronized (loader.d) {
            }
         }

         if (resultCode != 0) {
            throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
         }

         kd repo;
         Method traceMethod;
         try {
            traceMethod = ReflectionHelper.method;
            // Each section is ended in a finally, so begin and end stay balanced even when opening
            // the file or reading metadata throws.
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
            Typeface typeface = TypefaceFactory.impl.createFromFontInfo(loader.a, new FontResult[]{font}, 0);
            MappedByteBuffer buffer = BufferUtils.mmap(loader.a, font.uri);
            if (buffer == null || typeface == null) {
               throw new RuntimeException("Unable to open file.");
            }
            try {
               Trace.beginSection("EmojiCompat.MetadataRepo.create");
               repo = new kd(typeface, MathUtils.readMetadata(buffer));
            } finally {
               traceMethod = ReflectionHelper.method;
               Trace.endSection();
            }
         } finally {
            traceMethod = ReflectionHelper.method;
            Trace.endSection();
         }

         // The callback is read again under the lock because it may have been cleared while the
         // font was loading. If it is null, the result is dropped.
         synchronized (loader.d) {
            LoadCallback callback = loader.h;
            if (callback != null) {
               callback.onSuccess(repo);
            }
         }

         // loader.b() runs on both the success path and the failure path.
         loader.b();
      } catch (Throwable error) {
         synchronized (loader.d) {
            LoadCallback callback = loader.h;
            if (callback != null) {
               callback.onFailure(error);
            }
         }

         loader.b();
      }
   }

   private final void closeDatabase() {
      SQLiteOpenHelper helper = (DatabaseHandle)this.target;
      A1_2.o(DatabaseSettings.connectionTimeout, "connectionTimeout");
      synchronized (DatabaseHelper.lock) {
         // Closes only when openCount is 0, checked under the same lock that guards the count.
         if (DatabaseHelper.openCount == 0) {
            helper.close();
         }
      }
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            StateHolder holder = (StateHolder)this.target;
            AtomicReference pending = (AtomicReference)holder.secondary;
            Map map = null;
            // Clears the pending reference before the snapshot is taken.
            pending.set(null);
            synchronized (holder) {
               // Only a marked reference is snapshotted. The mark is then cleared so the same
               // state is not reported twice.
               if (((AtomicMarkableReference)holder.primary).isMarked()) {
                  map = ((CookMealViewModel)((AtomicMarkableReference)holder.primary).getReference()).snapshot();
                  AtomicMarkableReference marked = (AtomicMarkableReference)holder.primary;
                  marked.set((CookMealViewModel)marked.getReference(), false);
               }
            }
            // The report is sent outside the lock on holder.
            if (map != null) {
               CrashlyticsWorker worker = (CrashlyticsWorker)holder.tertiary;
               ((CrashReporter)worker.reporter).sendReport((String)worker.reportName, map, holder.flag);
            }
            return;
         }
         case 1:
            ((CarouselLayoutManager)this.target).B0();
            return;
         case 2: {
            View view = (View)this.target;
            Context context = view.getContext();
            int sdk = Build.VERSION.SDK_INT;
            Object service;
            if (sdk >= 23) {
               service = ServiceAccess.getSystemService(context, InputMethodManager.class);
            } else {
               String serviceName;
               if (sdk >= 23) {
                  serviceName = ServiceAccess.getSystemServiceName(context, InputMethodManager.class);
               } else {
                  serviceName = (String)ServiceNames.names.get(InputMethodManager.class);
               }
               service = serviceName != null ? context.getSystemService(serviceName) : null;
            }
            ((InputMethodManager)service).showSoftInput(view, 1);
            return;
         }
         case 3: {
            TimerNavigator navigator = (TimerNavigator)this.target;
            NavigationListener listener = (NavigationListener)navigator.listener;
            if (listener != null) {
               listener.sync((NavigationView)navigator.navigationView, (NavigationView)navigator.drawerView, true);
            }
            return;
         }
         case 4: {
            SettleTracker tracker = (SettleTracker)this.target;
            // Resetting posted first allows a later settle to be posted again.
            tracker.posted = false;
            SideSheetBehavior behavior = (SideSheetBehavior)tracker.behavior;
            DragHelper dragHelper = behavior.E;
            // While the drag helper is still settling, settleTo is called again. Otherwise the
            // target state is applied only when behavior.D equals 2.
            if (dragHelper != null && dragHelper.continueSettling()) {
               tracker.settleTo(tracker.targetState);
            } else if (behavior.D == 2) {
               behavior.w(tracker.targetState);
            }
            return;
         }
         case 5:
            ((ActivityContext)this.target).invalidateOptionsMenu();
            return;
         case 6: {
            androidx.activity.j_2 executor = (androidx.activity.j_2)this.target;
            // The runnable is cleared only after it runs, so an exception leaves it in place.
            Runnable pendingRunnable = executor.x;
            if (pendingRunnable != null) {
               pendingRunnable.run();
               executor.x = null;
            }
            return;
         }
         case 7:
            androidx.activity.l_2.b((androidx.activity.l_2)this.target);
            return;
         case 8:
            this.loadEmojiTypeface();
            return;
         case 9: {
            ProcessLifecycleOwner owner = (ProcessLifecycleOwner)this.target;
            LifecycleRegistry registry = owner.B;
            // ON_PAUSE is sent only when owner.x is 0. ON_STOP also needs owner.w to be 0 and y to
            // be set, so a stop is never dispatched without a prior pause.
            if (owner.x == 0) {
               owner.y = true;
               registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            }
            if (owner.w == 0 && owner.y) {
               registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
               owner.z = true;
            }
            return;
         }
         case 10:
            ((com.google.android.material.timepicker.e_2)this.target).m();
            return;
         case 11: {
            // size is read once, so tasks appended while the loop runs are not executed. clear()
            // then removes them.
            ArrayList tasks = (ArrayList)((FeatureFlags)this.target).pendingTasks;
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
            ((NetworkAvailabilityCallback)this.target).bannerView.view.setVisibility(8);
            return;
         case 13:
            ((ClearIconDelegate)this.target).updateIcon(true);
            return;
         case 14: {
            DropdownIconDelegate delegate = (DropdownIconDelegate)this.target;
            boolean popupShowing = delegate.textView.isPopupShowing();
            delegate.setIconChecked(popupShowing);
            delegate.lastPopupShowing = popupShowing;
            return;
         }
         case 15:
            ((TextInputLayout)this.target).z.requestLayout();
            return;
         case 16:
            this.closeDatabase();
            return;
         case 17:
            ((CookingClock)this.target).tick();
            return;
         case 18: {
            // Toggles the views between visible and invisible every 500 ms.
            StateHolder holder = (StateHolder)this.target;
            // The flag is flipped before the views are updated. 0 is VISIBLE and 4 is INVISIBLE.
            holder.flag ^= true;
            Iterator iterator = ((List)holder.primary).iterator();
            while (iterator.hasNext()) {
               ((View)iterator.next()).setVisibility(holder.flag ? 0 : 4);
            }
            ((Handler)holder.secondary).postDelayed((DispatchRunnable)holder.tertiary, 500L);
            return;
         }
         case 19: {
            ArrayList items = ((MealListViewModel)this.target).items;
            try (DatabaseHelper session = new AdLoadSuspender()) {
               SQLiteDatabase database = DatabaseHelper.database.getWritableDatabase();
               database.beginTransaction();
               int size = items.size();
               // Ordering follows list position: for three items, the rows are set to 0, 1 and 2.
               // All updates share one transaction and are committed together.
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
               database.setTransactionSuccessful();
               database.endTransaction();
            } catch (Exception e) {
               A1_2.r("Meal", "saveItemsOrdering exception", e);
            }
            return;
         }
         case 20: {
            MealsPostTask task = (MealsPostTask)this.target;
            // A missing lastRunAPK reads as 126, so only a stored value below 104 takes the reset
            // branch.
            if (SettingsStore.prefs.getInt("lastRunAPK", 126) < 104) {
               GradientColors.reset();
            } else if (GradientColors.isState("STARTED") || GradientColors.isState("PAUSED")) {
               Zt.a().post(task);
            }
            return;
         }
         case 21: {
            Iterable pending = ((ItemListViewModel)this.target).pending;
            try (DatabaseHelper session = new AdLoadSuspender()) {
               SQLiteDatabase database = DatabaseHelper.database.getWritableDatabase();
               database.beginTransaction();
               Iterator iterator = pending.iterator();
               // Ordering follows iteration order from 0 upward, in the same way as the item
               // ordering in case 19.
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
               database.endTransaction();
            } catch (Exception e) {
               A1_2.r("Meal", "saveOrdering exception", e);
            }
            return;
         }
         // Any kind outside 0 to 21 lands here and schedules a LauncherHelper on the host's queue.
         default: {
            ActionHost host = (ActionHost)this.target;
            TaskQueue queue = host.queue;
            LauncherHelper launcher = new LauncherHelper(host, 14);
            ((Scheduler)queue).schedule(launcher);
            return;
         }
      }
   }
}
