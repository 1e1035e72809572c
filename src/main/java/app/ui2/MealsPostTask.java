/*
 * Performs one of four deferred actions on a MealsView, chosen by mode. Mode 0 does the first
 * setup. It hides the activity's progress indicator, posts a mode-2 task to the background
 * handler, starts loading items into a new LiveData observed by a mode-1 MealsListObserver and
 * installs a NavDrawerPage toolbar. Mode 1 shows the FAB, mode 2 opens a CookMealFragment, and any
 * other mode runs a pending refresh once.
 */
package app.ui2;

import android.view.View;

import app.cooking.timer.ItemListViewModel;
import app.dispatch.DispatchRunnable;
import app.dispatch.TaskRunnable;
import com.fentaria.cookingtimer.MainActivity;
import com.fentaria.cookingtimer.MealsView;
import app.handlers.AppHandlers;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import app.page.BottomSheetDialog;

/**
 * Runs a posted task on the MealsView, selected by the mode.
 */
public final class MealsPostTask implements Runnable {

    public final int mode;

    public final MealsView view;

    public MealsPostTask(final MealsView postView, final int postMode) {
        mode = postMode;
        view = postView;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Skips all setup when view.getActivity() returns null.
                if (view.getActivity() != null) {
                    // hide the progress indicator
                    ((CircularProgressIndicator) ((MainActivity) view.getActivity()).binding.progress).setVisibility(View.GONE);
                    final MealsPostTask showStartScreen = new MealsPostTask(view, 2);
                    // The mode-2 task is only posted here, so the CookMealFragment opens later
                    // from the background handler, not inside this run.
                    AppHandlers.background().post(new DispatchRunnable(showStartScreen, 20));

                    // load the items
                    final ItemListViewModel viewModel = view.viewModel;
                    final androidx.lifecycle.MutableLiveData items = new androidx.lifecycle.MutableLiveData();
                    AppHandlers.background().post(new TaskRunnable(viewModel, 10, items));
                    // The observer is bound to the view's lifecycle owner, so values set into
                    // items after the view is destroyed are not delivered. Mode 1 makes it treat
                    // each value as a meals list.
                    items.observe(view.getViewLifecycleOwner(), new MealsListObserver(view, 1));

                    final MainActivity mainActivity = (MainActivity) view.requireActivity();
                    final BottomSheetDialog toolbar = new NavDrawerPage(mainActivity);
                    toolbar.setTitle(mainActivity, 2131886222);
                    mainActivity.setToolbar(toolbar);
                }
                return;
            }
            case 1:
                // show the FAB
                ((ExtendedFloatingActionButton) view.binding.button).setVisibility(View.VISIBLE);
                return;
            case 2: {
                // The activity is checked again because this task runs after being posted from
                // mode 0.
                if (view.getActivity() != null) {
                    ((MainActivity) view.getActivity()).showFragment(new CookMealFragment(view.getActivity(), null));
                }
                return;
            }
            default: {
                if (view.pendingRefresh != null) {
                    // Clearing pendingRefresh before posting means refreshRunnable is scheduled
                    // once per non-null value, even if this mode runs repeatedly.
                    view.pendingRefresh = null;
                    // run the refresh after a short delay
                    ((ExtendedFloatingActionButton) view.binding.button).postDelayed(view.refreshRunnable, 500L);
                }
                return;
            }
        }
    }
}
