/*
 * Rotates through a placement's ad units and schedules reload attempts after failures.
 * scheduleRetry chooses the next index and delay from the error code, then posts retryTask, which
 * wraps the loader. Listeners reset index, startIndex and delayMillis after a successful load.
 */
package ads;

import adapi.AdError;

import app.dispatch.TaskRunnable;

import app.handlers.AppHandlers;

import task.ScheduledTask;

public final class AdRotator {

    public final String placement;
    /** @see AdSettings */
    public final AdSettings settings;
    /** The ad units to rotate through. */
    public final String[] adUnits;

    //Current state

    /**
     * The current retry delay, in milliseconds.
     * Starts at {@link AdSettings#initialDelayMillis}.
     */
    public long delayMillis;
    public int counter = 1;
    public int index;
    /**
     * The initial ad's index position.
     *
     * @see AdSettings#loopEnabled
     */
    public int startIndex;

    public final TaskRunnable retryTask;
    public final ScheduledTask fallbackTask;

    public AdRotator(String placement,
                     AdSettings settings,
                     String[] adUnits, Runnable loader) {
        this.placement = placement;
        this.settings = settings;
        this.adUnits = adUnits;
        // With loopEnabled, startIndex begins at the last unit, so advanceIndex moves to unit 0 or
        // stays on the last unit, depending on its flag.
        this.startIndex = settings.loopEnabled ? adUnits.length - 1 : 0;
        this.retryTask = new TaskRunnable(this, 3, loader);
        this.delayMillis = settings.initialDelayMillis;
        this.fallbackTask = new ScheduledTask(this, 18);
    }

    /** Schedules the next load attempt depending on {@link AdError#code}. */
    public final void scheduleRetry(AdError error) {
        // Removing both tasks first leaves at most one retry pending after this call.
        AppHandlers.main().removeCallbacks(retryTask);
        AppHandlers.main().removeCallbacks(fallbackTask);
        final long delay;
        switch (error.code) {
            // Code -1 moves on (wrapping to 0 at the end) and retries immediately.
            case -1:
                advanceIndex(true);
                delay = 0;
                break;
            // For codes 3 and 9, when no further unit exists, index stays on startIndex and the
            // delay doubles on each call: 15000, then 30000, then 60000 ms. Otherwise the next
            // unit is tried after 1 s.
            case 3:
            case 9:
                advanceIndex(false);
                if (startIndex == index) {
                    delay = delayMillis;
                    delayMillis *= 2;
                } else {
                    delay = 1000;
                }
                break;
            // Any other code moves on, wrapping to 0 at the end, and waits 5 s.
            default:
                advanceIndex(true);
                delay = 5000;
        }
        AppHandlers.main().postDelayed(retryTask, delay);
    }

    public final void cancelTasks() {
        AppHandlers.main().removeCallbacks(retryTask);
        AppHandlers.main().removeCallbacks(fallbackTask);
    }

    /**
     * Always derives index from startIndex, which it never changes, so repeated calls give the
     * same index. Example with 3 units: startIndex 0 gives index 1, while startIndex 2 gives 0
     * with true and 2 with false.
     */
    public final void advanceIndex(boolean resetIndexOnEndReached) {
        if (startIndex < adUnits.length - 1) index = startIndex + 1;
        else index = resetIndexOnEndReached ? 0 : startIndex;
    }

}
