package app.ui2;

import android.os.Handler;
import android.os.Looper;

import app.cooking.timer.CookMealViewModel;
import app.dispatch.DispatchRunnable;
import app.launcher.LauncherHelper;
import app.prefs.GradientColors;

/* Keeps track of the pause state and the accumulated cooking time,
 * ticking every 10 seconds to pass the current cooking time to the view model.
 */
public final class CookingClock {
    public final LauncherHelper owner;
    public final Handler handler;
    public final DispatchRunnable tickRunnable = new DispatchRunnable(this, 17);
    public boolean paused;
    public long cookingTime; // Accumulated cooking time in ms
    public long lastUpdate; // System time in ms of the last update
    public long nextTickTime;

    public CookingClock(LauncherHelper owner) {
        this.owner = owner;
        this.handler = new Handler(Looper.getMainLooper());
        this.paused = true;
        this.cookingTime = 0;
        this.lastUpdate = 0;
        this.nextTickTime = System.currentTimeMillis();
    }

    // Adds the time elapsed while running, reports the cooking time and schedules the next tick
    public final void tick() {
        // While paused, no time is added. lastUpdate is also left unchanged, so the ms counted
        // since it in onStop include the paused stretch.
        if (!paused) {
            long timeNow = System.currentTimeMillis();
            cookingTime += (timeNow - lastUpdate);
            lastUpdate = timeNow;
        }
        long cookingTimeNow = cookingTime;

        ((CookMealViewModel)owner.target).updateTimes(cookingTimeNow);

        // Ticks follow a fixed 10-second grid that starts at construction time. A late tick gets a
        // shorter delay, so the ticks do not drift; one a whole step late (after a deep sleep, say)
        // moves on to the next grid point ahead instead of ticking again at once.
        long delay = (nextTickTime += 10000) - System.currentTimeMillis();
        if (delay < 0) {
            nextTickTime += Math.floorMod(delay, 10000L) - delay;
            delay = Math.floorMod(delay, 10000L);
        }
        handler.postDelayed(tickRunnable, delay);
    }

    public final void saveState(GradientColors state) {
        // Pause state is stored as 1 or 0 because the state is written as longs.
        state.putValue("isPaused", paused ? 1L : 0L);
        state.putValue("cookingTime", cookingTime);
        state.putValue("lastCookingTimeUpdate", lastUpdate);
    }

}
