/*
 * Holds one cooking timer: its item name and notes, a status code, and its start time in minutes
 * and in milliseconds. A timer is built from a fixed duration, from a TimerItem measured against
 * the meal's duration, or from a saved JSON object.
 */
package app.ui2;

import app.cooking.CookingItemList;
import org.json.JSONException;
import org.json.JSONObject;

public final class CookingTimer {
    public final String name;
    public final String notes;
    public final int id;
    public final int mealId;
    public boolean pauseOnStart;
    public final boolean finished;
    // 1 = not running, 2 = not started, 3 = start confirm, 4 = started
    public int status;
    public String label;
    public final long duration;
    public long startTimeMins;
    public long startTimeClock;

    public CookingTimer(int mealId, int duration, String name, boolean pauseOnStart) {
      // Takes the next number from the shared CookingItemList counter, then advances the counter.
      this.id = CookingItemList.sequence++;
      this.mealId = mealId;
      this.name = name;
      this.notes = null;
      this.pauseOnStart = pauseOnStart;
      this.finished = true;
      this.status = 1;
      this.duration = duration;
      this.startTimeMins = this.duration;
      // 60000L makes the product a long, so a duration of 45 gives 2700000 ms without int
      // overflow.
      this.startTimeClock = this.duration*60000L;
    }

    public CookingTimer(TimerItem timerItem, int mealDuration) {
        this.id = CookingItemList.sequence++;
        this.mealId = timerItem.itemId.intValue();
        this.name = timerItem.startName;
        this.notes = timerItem.notes;
        this.pauseOnStart = timerItem.pauseOnStart;
        this.finished = false;
        this.status = 1;
        // The meal duration minus the item's cooking time and its end offset. For example, 90 - 30
        // - 10 = 50 minutes, so startTimeClock is 3000000.
        this.duration = mealDuration - timerItem.cookingTime - timerItem.endBefore;
        this.startTimeMins = this.duration;
        this.startTimeClock = this.duration*60000L;
    }

    public CookingTimer(JSONObject jsonObject) throws JSONException {
        // Restored timers keep their saved id and do not advance the shared counter.
        this.id = jsonObject.getInt("id");
        this.mealId = jsonObject.getInt("mId");
        this.name = jsonObject.getString("name");
        this.notes = jsonObject.isNull("notes") ? null : jsonObject.getString("notes");
        this.pauseOnStart = jsonObject.getInt("pauseOnStart") != 0;
        // The flags are stored as ints, and any non-zero value reads as true.
        this.finished = jsonObject.getInt("isFinishedItem") != 0;
        String statusName = jsonObject.getString("status");
        if (statusName == null) {
            throw new NullPointerException("Name is null");
        }
        int statusValue;
        if (statusName.equals("NOT_RUNNING")) {
            statusValue = 1;
        } else if (statusName.equals("NOT_STARTED")) {
            statusValue = 2;
        } else if (statusName.equals("START_CONFIRM")) {
            statusValue = 3;
        } else {
            // Any status name other than the four listed throws, so a saved name must match one of
            // them exactly.
            if (!statusName.equals("STARTED")) {
                throw new IllegalArgumentException("No enum constant com.example.cookingtimer.Cooking.Status."
                        .concat(statusName));
            }
            statusValue = 4;
        }
        this.status = statusValue;
        // The duration is read from the mealStartTime key.
        this.duration = jsonObject.getLong("mealStartTime");
        this.startTimeClock = jsonObject.getLong("startTimeClock");
        this.startTimeMins = jsonObject.getLong("startTimeMins");
    }

}
