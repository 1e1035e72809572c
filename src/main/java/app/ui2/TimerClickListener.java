/*
 * Dispatches the cook-meal screen's button clicks by kind, acting on the fragment's
 * CookMealViewModel, its clock and its timer list. Several kinds mutate the view model and then
 * call updateTimes with the clock's cookingTime so the display matches. Kind 7 shows a confirm
 * snackbar whose action is another TimerClickListener of kind 5, which resets everything.
 */
package app.ui2;

import android.content.SharedPreferences;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.callback.ItemCallback;
import androidx.fragment.app.FragmentActivity;
import app.launcher.LauncherHelper;
import com.fentaria.cookingtimer.MainActivity;
import ui.SnackbarHelper;
import app.cooking.CookingItemList;
import navigation.TimerNavigator;
import app.cooking.timer.CookMealViewModel;

import java.util.ArrayList;
import java.util.List;

public final class TimerClickListener implements View.OnClickListener {
    public final int kind;
    public final CookMealFragment fragment;

    public TimerClickListener(CookMealFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

          @Override
    public final void onClick(View onBackBtnClick) {
        switch (kind) {
            case 0:
                CookMealFragment fragment = this.fragment;
                    // The reset runs before leaving the screen, so nothing stays running after
                    // back navigation.
                    fragment.viewModel.resetAll();
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;

            case 1:
                CookMealViewModel viewModel2 = this.fragment.viewModel;
                    // ^= true flips the field and yields its new value: false becomes true, and
                    // true is saved.
                    boolean newState = viewModel2.showClock ^= true;
            SharedPreferences.Editor editor = SettingsStore.prefs.edit();
            editor.putBoolean("showClock", newState);
            editor.apply();
            viewModel2.updateTimes(viewModel2.ticker.cookingTime);
                break;

            case 2:
                CookMealViewModel viewModel3 = this.fragment.viewModel;
                    // With adjustmentMins 10 and adjustmentTime 0, this gives 10, and kind 3 then
                    // brings it back to 0.
                    viewModel3.adjustmentTime = viewModel3.adjustmentTime + viewModel3.adjustmentMins;
            viewModel3.updateTimes(viewModel3.ticker.cookingTime);
                break;

            case 3:
                CookMealViewModel viewModel4 = this.fragment.viewModel;
                    viewModel4.adjustmentTime = viewModel4.adjustmentTime - viewModel4.adjustmentMins;
            viewModel4.updateTimes(viewModel4.ticker.cookingTime);
                break;

            case 4:
                CookMealViewModel viewModel5 = this.fragment.viewModel;
            // The step toggles between 1 and 10, and any value other than 1 becomes 1.
            if (viewModel5.adjustmentMins != 1) {
                viewModel5.adjustmentMins = 1;
            } else {
                viewModel5.adjustmentMins = 10;
            }

            // Only the fragment is told, and the displayed times are not recomputed here.
            viewModel5.fragmentRef.onAdjustmentChanged();
                break;

            case 5:
                this.fragment.viewModel.resetAll();
                break;

            case 6:
                CookMealFragment fragment3 = this.fragment;
        CookMealViewModel viewModel6 = fragment3.viewModel;
        // Kind 6 starts cooking. It does nothing when the view model is not yet set.
        if (viewModel6 != null) {
            SnackbarHelper snackbar;
            snackbar = viewModel6.fragmentRef;
            viewModel6.timerState = 2;
            snackbar.setState(2);
            List runningTimers = (ArrayList) viewModel6.itemsHolder.items;
            int runningCount = runningTimers.size();

            // Every timer is set to status 2 regardless of its previous status.
            for (int index = 0; index < runningCount; ++index) {
                CookingTimer runningTimer = (CookingTimer) runningTimers.get(index);
                runningTimer.status = 2;
            }

            CookingClock ticker = viewModel6.ticker;
            ticker.paused = false;
                        // Both timestamps are reset to now, so the first tick measures from this
                        // moment.
                        ticker.nextTickTime = ticker.lastUpdate = System.currentTimeMillis();
                        // Removing any queued tickRunnable before the direct tick() means an
                        // earlier-queued tick does not also fire.
                        ticker.handler.removeCallbacks(ticker.tickRunnable);

            ticker.tick();

                       // The toolbar action changes only when getActivity() and toolbarBinding are both
                       // non-null.
                       if (fragment3.getActivity() != null && fragment3.toolbarBinding != null) {

                fragment3.toolbarBinding.setAction((MainActivity)fragment3.getActivity(), 2131230901, 2131886121);
            }

        }

                break;

            case 7:
                CookMealFragment fragment4 = this.fragment;
                // The snackbar appears only when a view model exists, and it is kept on the
                // fragment.
                if (fragment4.viewModel != null) {
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) fragment4.binding.root;
                    SnackbarHelper confirmSnackbar = SnackbarHelper.make(coordinatorLayout, 2131886164, 0);

            // Confirming through the action runs kind 5, which is resetAll.
            confirmSnackbar.setAction(2131886123, new TimerClickListener(fragment4, 5));
            confirmSnackbar.show();
            fragment4.snackbar = confirmSnackbar;
        }
                break;

            case 8:
                this.fragment.viewModel.resume();
                break;

            case 9:
        CookMealFragment fragment5 = this.fragment;
            // Kind 9 resumes after expiry, and only while the fragment is attached.
            if (fragment5.getActivity() != null) {
                CookMealViewModel viewModel9 = fragment5.viewModel;
                FragmentActivity activity = fragment5.getActivity();
                SnackbarHelper stateListener = viewModel9.fragmentRef;
                viewModel9.timerState = 2;
                stateListener.setState(2);
                CookingItemList itemsHolder = viewModel9.itemsHolder;
                List timers = (ArrayList) itemsHolder.items;
                int timerCount = timers.size();
                // Only timers with status 3 move to 4, and each one is reported by index. For
                // example, statuses [3, 2, 3] become [4, 2, 4] with onItemChanged(0) and
                // onItemChanged(2).
                for (int index = 0; index < timerCount; index++) {
                    CookingTimer timer = (CookingTimer) timers.get(index);
                    if (timer.status == 3) {
                        timer.status = 4;
                        ((ItemCallback) itemsHolder.extra).onItemChanged(index);
                    }
                }
                CookingClock clock = viewModel9.ticker;
                // lastUpdate is reset only when the clock was paused, so a running clock keeps its
                // reference time.
                if (clock.paused) {
                    clock.paused = false;
                    clock.lastUpdate = System.currentTimeMillis();
                }
                // The refresh goes through the clock owner's target, which must be a
                // CookMealViewModel or the cast fails.
                LauncherHelper clockCallback = clock.owner;
                long elapsed = clock.cookingTime;
                ((CookMealViewModel) clockCallback.target).updateTimes(elapsed);
                TimerNavigator.onResumed(activity);
            }
                break;

            // Kind 1 and every unlisted kind, including negative values or 10 and up, toggle
            // showClock.
            default:
                CookMealViewModel viewModel7 = this.fragment.viewModel;
            boolean newState3 = viewModel7.showClock ^= true;
            SharedPreferences.Editor editor3 = SettingsStore.prefs.edit();
            editor3.putBoolean("showClock", newState3);
            editor3.apply();
            viewModel7.updateTimes(viewModel7.ticker.cookingTime);
                break;
        }
    }
}
