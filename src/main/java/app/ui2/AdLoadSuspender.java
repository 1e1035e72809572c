package app.ui2;

import app.ui.AppActions;
import app.ui.DatabaseHelper;
import app.handlers.AppHandlers;

/**
 * Each instance counts as one more open reference. openCount only changes while lock is held.
 */
public final class AdLoadSuspender extends DatabaseHelper {
    public AdLoadSuspender() {
        synchronized (lock) {
            // The first reference cancels a pending delayed close task.
            if (openCount == 0 && AppActions.timestamp > 0L) {
                AppHandlers.background().removeCallbacks(closeTask);
            }

            openCount++;
        }
    }
}
