/*
 * Runnable that sets or clears three shared ad-showing flags together: TimerNavigator.adShowing,
 * AppActions.enabled and FeatureFlags' adShowing. The last of these is what onActivityStopped
 * checks before queueing a popup.
 */
package ads;

import app.ui.AppActions;

import core.FeatureFlags;
import navigation.TimerNavigator;
import state.StateHolder;

public final class FlagUpdater implements Runnable {

    public final int phase;
    public final StateHolder consent;

    public FlagUpdater(StateHolder consent, int phase) {
        this.phase = phase;
        this.consent = consent;
    }

    @Override
    public void run() {
        // Phase 0 raises the ad-showing flags, any other phase clears them.
        switch (phase) {
            case 0: {
                Object value = consent.value;
                TimerNavigator.adShowing = true;
                AppActions.enabled = true;
                FeatureFlags.get().adShowing = true;
                break;
            }
            default: {
                Object value = consent.value;
                TimerNavigator.adShowing = false;
                AppActions.enabled = false;
                FeatureFlags.get().adShowing = false;
            }
        }
    }

}
