/*
 * Holds the state of a cooking session: the timers, a clock (ticker) that counts elapsed cooking
 * time, a minute adjustment, and a timerState of 1 stopped, 2 started or 3 paused. The latest
 * instance is kept in a static field, which the factory returns and onCleared resets. updateTimes
 * is the central step. For an elapsed time in milliseconds, it updates each timer's status,
 * rebuilds its label as a clock time or a plus-minute count, reports changed rows through the
 * list's callback, and refreshes the fragment's time view. stop and resume drive the clock and
 * then reach updateTimes through the clock's owner, so fragmentRef and ticker must be set before
 * either runs.
 */
package app.cooking.timer;

import android.app.Application;
import android.text.format.DateFormat;

import androidx.lifecycle.ViewModel;

import com.fentaria.cookingtimer.MainActivity;
import com.fentaria.cookingtimer.R;

import app.ui2.CookMealAdapter;
import app.cooking.CookingItemList;
import app.ui.AppActions;
import app.launcher.LauncherHelper;
import app.callback.ItemCallback;
import app.ui2.CookMealFragment;
import app.ui2.CookingClock;
import app.ui2.CookingTimer;
import app.ui2.Meal;
import app.ui2.SettingsStore;
import app.ui2.TimerItem;
import status.StatusMapper;
import ui.SnackbarHelper;

import java.util.ArrayList;
import java.util.List;

public final class CookMealViewModel extends ViewModel {
    /**
     * Set by each constructor call and cleared in onCleared. ViewModelFactory kind 0 returns it.
     */
    public static CookMealViewModel instance;
    public ArrayList items;
    public CookingItemList itemsHolder;
    public Meal mealSession;
    public boolean showClock;
    /**
     * 1 is stopped, 2 started and 3 paused, matching the fabMode text saved by
     * CookMealSaveRunnable. isRunning treats 2 and 3 as running.
     */
    public int timerState = 1;
    public CookingClock ticker = null;
    public final Application application;

    /**
     * Read once in the constructor, so a later change of the system time format is not seen by
     * this instance.
     */
    public final boolean is24Hour;
    public int adjustmentMins = 1;
    /**
     * Minutes added to every timer's duration in updateTimes. stop resets it to 0.
     */
    public int adjustmentTime = 0;
    public SnackbarHelper fragmentRef = null;

    public CookMealViewModel(Application application) {
        this.application = application;
        instance = this;
        this.showClock = SettingsStore.prefs.getBoolean("showClock", true);
        this.is24Hour = DateFormat.is24HourFormat(application.getApplicationContext());
    }

    @Override
    public final void onCleared() {
        CookingClock cookingClock = this.ticker;
        if (cookingClock != null) {
            cookingClock.handler.removeCallbacks(cookingClock.tickRunnable);
        }
        CookingItemList.instance = null;
        instance = null;
    }

    /**
     * mealId is used as a position in itemsHolder.items. The method returns the index in items of
     * the TimerItem whose itemId equals that timer's mealId, or -1 when items is null or nothing
     * matches.
     */
    public final int indexOfItem(int mealId) {
        if (this.items != null) {
            CookingTimer cookingTimer = (CookingTimer) ((ArrayList) this.itemsHolder.items).get(mealId);
            int size = this.items.size();
            for (int i = 0; i < size; i++) {
                if (cookingTimer.mealId == ((TimerItem) this.items.get(i)).itemId.longValue()) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final boolean isRunning() {
        int i = this.timerState;
        return i == 2 || i == 3;
    }

    /**
     * Sets state 3. If the clock has not yet been marked paused, it adds the time since lastUpdate
     * to cookingTime and marks it paused. The frozen total is then passed to updateTimes. Example:
     * cookingTime 60000 with lastUpdate 5000 ms ago gives 65000.
     */
    public final void resume() {
        SnackbarHelper snackbarHelper = this.fragmentRef;
        this.timerState = 3;
        snackbarHelper.setState(3);
        CookingClock cookingClock = this.ticker;
        if (!cookingClock.paused) {
            cookingClock.paused = true;
            cookingClock.cookingTime = (System.currentTimeMillis() - cookingClock.lastUpdate) + cookingClock.cookingTime;
        }
        LauncherHelper launcherHelper = cookingClock.owner;
        long j = cookingClock.cookingTime;
        ((CookMealViewModel) launcherHelper.target).updateTimes(j);
    }

    /**
     * Stops the ringtone, puts every timer back to status 1, then runs stop.
     */
    public final void resetAll() {
        AppActions.stopRingtone();
        ArrayList arrayList = (ArrayList) this.itemsHolder.items;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((CookingTimer) arrayList.get(i)).status = 1;
        }
        stop();
    }

    /**
     * Zeroes the clock, then runs updateTimes twice. The first run is for the view model the
     * clock's owner targets, before adjustmentTime is cleared. The second is for this one with
     * adjustment 0. The adapter and toolbar are then refreshed to show the start action, and the
     * state becomes 1.
     */
    public final void stop() {
        CookingClock cookingClock = this.ticker;
        cookingClock.paused = true;
        cookingClock.cookingTime = 0L;
        LauncherHelper launcherHelper = cookingClock.owner;
        ((CookMealViewModel) launcherHelper.target).updateTimes(0L);
        this.adjustmentTime = 0;
        updateTimes(this.ticker.cookingTime);
        CookMealFragment cookMealFragment = (CookMealFragment) this.fragmentRef.target;
        CookMealAdapter itemAdapter = cookMealFragment.adapter;
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
        // The toolbar is only changed while the fragment is attached and its toolbar binding
        // exists.
        if (cookMealFragment.getActivity() != null && cookMealFragment.toolbarBinding != null) {
            cookMealFragment.toolbarBinding.setAction((MainActivity) cookMealFragment.getActivity(), R.drawable.ic_play_black_24dp, R.string.action_start_v);
        }
        SnackbarHelper snackbarHelper = this.fragmentRef;
        this.timerState = 1;
        snackbarHelper.setState(1);
    }

    /**
     * Updates each timer's status and label for the given elapsed time, then the clock shown by
     * the fragment.
     */
    public final void updateTimes(long elapsed) {
        CookingItemList cookingItemList = this.itemsHolder;
        int adjustment = this.adjustmentTime;
        boolean clockShown = this.showClock;
        List itemsCopy = (ArrayList) cookingItemList.items;
        long currentTimeMillis = System.currentTimeMillis();
        int index = 0;
        while (index < itemsCopy.size()) {
            CookingTimer cookingTimer = (CookingTimer) itemsCopy.get(index);
            // Due minute = duration + adjustmentTime; elapsed is in milliseconds. Example: duration
            // 10 and adjustment 2 give dueMinute = 12 and dueMillis = 720000; at elapsed = 300000
            // the timer is due at now + 420000.
            long dueMinute = cookingTimer.duration + adjustment;
            long dueMillis = dueMinute * 60000;
            // Clock time at which this timer is due, never earlier than now
            long max = Math.max((currentTimeMillis + dueMillis) - elapsed, currentTimeMillis);
            boolean changed = false;
            int map = StatusMapper.map(cookingTimer.status);
            // A timer whose status maps to 1 becomes status 3 once elapsed reaches dueMillis. It
            // records the clock time and minute at which it fell due. For example, dueMillis
            // 720000 at elapsed 720000 switches it.
            if (map == 1) {
                if (elapsed >= dueMillis) {
                    cookingTimer.status = 3;
                    cookingTimer.startTimeClock = max;
                    cookingTimer.startTimeMins = dueMinute;
                    changed = true;
                }
            } else if (map == 2 && elapsed < dueMillis) {
                cookingTimer.status = 2;
                changed = true;
            }
            String label;
            if (clockShown) {
                int status = cookingTimer.status;
                // Statuses 3 and 4 show the stored due clock time instead of the live one, so a
                // fired timer's label stays fixed.
                if (status == 3 || status == 4) {
                    max = cookingTimer.startTimeClock;
                }
                label = DateFormat.format(this.is24Hour ? "HH:mm" : "h:mm", max).toString();
            } else {
                int status = cookingTimer.status;
                if (status == 3 || status == 4) {
                    dueMinute = cookingTimer.startTimeMins;
                }
                // A negative minute sum, from a negative adjustment, is shown as +0.
                label = "+" + Math.max(dueMinute, 0L);
            }
            // Only timers whose status or label changed are reported, so unchanged rows are not
            // rebound.
            if (!label.equals(cookingTimer.label)) {
                cookingTimer.label = label;
                changed = true;
            }
            if (changed) {
                ((ItemCallback) cookingItemList.extra).onItemChanged(index);
            }
            index++;
        }
        CookMealFragment cookMealFragment = (CookMealFragment) this.fragmentRef.target;
        CookMealViewModel cookMealViewModel = cookMealFragment.viewModel;
        // Without a view model on the fragment, the time view is left as it is.
        if (cookMealViewModel == null) {
            return;
        }
        CharSequence sequence;
        if (cookMealViewModel.showClock) {
            sequence = DateFormat.format(cookMealViewModel.is24Hour ? "HH:mm" : "h:mm", System.currentTimeMillis());
        } else {
            // Integer division truncates toward zero: 90000 ms shows +1 and -90000 ms shows -1.
            int minutes = (int) (elapsed / 60000);
            sequence = (minutes < 0 ? "-" : "+") + Math.abs(minutes);
        }
        cookMealFragment.binding.timeView.setText(sequence);
    }

}
