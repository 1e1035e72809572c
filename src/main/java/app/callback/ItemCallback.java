package app.callback;

import java.util.ArrayList;

import app.cooking.CookingItemList;
import app.cooking.timer.CookMealViewModel;
import app.ui.AppActions;
import app.ui2.CookMealFragment;
import app.ui2.CookingTimer;
import app.ui2.SettingsStore;

/**
 * Callback of a cooking session's timer list (kind 1: target is the CookMealViewModel). A changed
 * row is redrawn; a timer that has fallen due rings, and one with pause-on-start pauses the
 * session until it is confirmed.
 */
public final class ItemCallback {
    public final Object target;
    public final int kind;

    public ItemCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onItemChanged(int position) {
        CookMealViewModel viewModel = (CookMealViewModel) target;
        if (viewModel.fragmentRef != null) {
            CookMealFragment fragment = (CookMealFragment) viewModel.fragmentRef.target;
            if (fragment.adapter != null) {
                fragment.adapter.notifyItemChanged(position);
            }
        }
        CookingTimer timer = (CookingTimer) ((ArrayList) viewModel.itemsHolder.items).get(position);
        if (timer.status == 3) {
            AppActions.playRingtone(SettingsStore.prefs.getBoolean("playAlertLoop", true));
            if (timer.pauseOnStart && viewModel.timerState == 2) {
                // resume() pauses the session (state 3) until the start is confirmed.
                viewModel.resume();
            }
        } else if (!CookingItemList.hasStartConfirm()) {
            AppActions.stopRingtone();
        }
        // The confirm button shows while a start confirm is pending.
        if (viewModel.fragmentRef != null) {
            viewModel.fragmentRef.setState(viewModel.timerState);
        }
    }
}
