/*
 * Builds the ordered list of cooking timers for a meal and keeps the most recently built list in
 * the static instance, so hasStartConfirm can query it without a reference. The constructor sorts
 * the input items and takes the meal's total time from the first one. It then turns each item into
 * a start timer and, optionally, a finish timer, appends a meal-finished timer and sorts the
 * result. writeTo stores the total time and a JSON array of each timer's fields in the given
 * store.
 */
package app.cooking;

import android.content.Context;
import android.os.Build;


import app.ui2.TimerItem;
import app.ui2.CookingTimer;
import app.ui2.MinutesFunction;

import com.fentaria.cookingtimer.R;

import app.callback.ItemCallback;

import sorting.SortComparator;

import app.prefs.GradientColors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the timer list of a cooking session: the timers, the item callback in extra and the meal's
 * total time.
 */
public final class CookingItemList {
    public static CookingItemList instance = null;
    public static int sequence = 0;
    public Object items;
    public Object extra;
    public int totalTime;

    /**
     * Sorts the caller's timerItems list in place, so the caller sees the new order afterwards.
     */
    public CookingItemList(Context context, ArrayList timerItems, ItemCallback callback) {
        instance = this;
        this.extra = callback;
        // Each input item adds at most two timers, and one meal-finished timer is added at the
        // end.
        this.items = new ArrayList(timerItems.size() * 2);
        Collections.sort(timerItems, new SortComparator(3));
        if (timerItems.isEmpty()) {
            this.totalTime = 0;
        } else {
            // Only the first item after sorting with SortComparator mode 3 sets the total time;
            // the other items don't change it.
            TimerItem firstItem = (TimerItem) timerItems.get(0);
            // Example: startAfter 10, cookingTime 20, endBefore 5 gives a totalTime of 35; an empty
            // input gives 0.
            this.totalTime = firstItem.startAfter + firstItem.cookingTime + firstItem.endBefore;
        }
        for (Object element : timerItems) {
            TimerItem timerItem = (TimerItem) element;
            ((ArrayList) this.items).add(new CookingTimer(timerItem, this.totalTime));
            // A null finishName adds no finish timer, and an empty one falls back to the start
            // name plus the done-step label. The finish timer sits endBefore before the end:
            // totalTime 35 and endBefore 5 give 30.
            if (timerItem.finishName != null) {
                ((ArrayList) this.items).add(new CookingTimer(timerItem.itemId.intValue(), this.totalTime - timerItem.endBefore, timerItem.finishName.isEmpty() ? timerItem.startName + " - " + context.getString(R.string.doneStep) : timerItem.finishName, timerItem.pauseFinishedItem));
            }
        }
        ((ArrayList) this.items).add(new CookingTimer(-1, this.totalTime, context.getString(R.string.mealFinished), false));
        // The final order uses MinutesFunction's long key on API 24 and later, and SortComparator
        // mode 4 on older versions.
        if (Build.VERSION.SDK_INT >= 24) {
            Collections.sort((ArrayList) this.items, Comparator.comparingLong(new MinutesFunction()));
        } else {
            Collections.sort((ArrayList) this.items, new SortComparator(4));
        }
    }

    public CookingItemList() {
    }

    /**
     * Returns true when the last built list has any timer in status 3, which writeTo names
     * START_CONFIRM. Returns false when no list has been built yet.
     */
    public static boolean hasStartConfirm() {
        CookingItemList cookingItemList = instance;
        if (cookingItemList == null) {
            return false;
        }
        Iterator it = ((ArrayList) cookingItemList.items).iterator();
        while (it.hasNext()) {
            if (((CookingTimer) it.next()).status == 3) {
                return true;
            }
        }
        return false;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Returns true only when every timer has status 4; an empty list also gives true.
     */
    public boolean allFinished() {
        Iterator it = ((ArrayList) this.items).iterator();
        while (it.hasNext()) {
            if (((CookingTimer) it.next()).status != 4) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes totalTime first, then the timers in list order as one JSON string under cookingItems.
     */
    public void writeTo(GradientColors store) {
        try {
            store.putInt("totalTime", this.totalTime);
            JSONArray jSONArray = new JSONArray();
            Iterator it = ((ArrayList) this.items).iterator();
            while (it.hasNext()) {
                CookingTimer cookingTimer = (CookingTimer) it.next();
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("id", cookingTimer.id);
                jSONObject.put("mId", cookingTimer.mealId);
                jSONObject.put("name", cookingTimer.name);
                jSONObject.put("notes", cookingTimer.notes);
                jSONObject.put("pauseOnStart", cookingTimer.pauseOnStart ? 1 : 0);
                jSONObject.put("isFinishedItem", cookingTimer.finished ? 1 : 0);
                // Only statuses 1 to 4 have names. Any other value reaches throw null, which
                // raises a NullPointerException that the catch hands to rethrow.
                int status = cookingTimer.status;
                String statusName;
                if (status == 1) {
                    statusName = "NOT_RUNNING";
                } else if (status == 2) {
                    statusName = "NOT_STARTED";
                } else if (status == 3) {
                    statusName = "START_CONFIRM";
                } else if (status == 4) {
                    statusName = "STARTED";
                } else {
                    throw null;
                }
                jSONObject.put("status", statusName);
                jSONObject.put("mealStartTime", cookingTimer.duration);
                jSONObject.put("startTimeClock", cookingTimer.startTimeClock);
                jSONObject.put("startTimeMins", cookingTimer.startTimeMins);
                jSONArray.put(jSONObject);
            }
            store.putString("cookingItems", jSONArray.toString());
        } catch (Throwable th) {
            // rethrow always throws, so this throw only tells the compiler that the method ends
            // here.
            throw rethrow(th);
        }
    }
}
