/*
 * Routes a click on a meal card to the MealsView that hosts the adapter. Action 0 records the
 * tapped index in the view model and, if the fragment is attached, asks MainActivity to show a
 * CookMealFragment for that meal. Any other action removes the meal from the pending list and
 * posts a TimerActionRunnable for it to the background handler. It then notifies the list, hides
 * the button, and shows a snackbar with an undo action and a SnackbarCallback wrapping a
 * MealsPostTask.
 */
package meals;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.cooking.timer.ItemListViewModel;
import app.cooking.timer.TimerActionRunnable;
import app.ui.SnackbarCallback;
import app.ui2.CookMealFragment;
import app.ui2.Meal;
import app.ui2.MealsListener;
import app.ui2.MealsPostTask;
import app.ui2.UndoDeleteListener;

import bar.TransientBar;

import com.fentaria.cookingtimer.MainActivity;
import com.fentaria.cookingtimer.MealsView;
import app.handlers.AppHandlers;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ui.SnackbarHelper;

import java.util.ArrayList;
import java.util.LinkedList;

public final class MealClickListener implements View.OnClickListener {
    public final int action;
    public final MealCardViewHolder holder;
    public final MealsAdapter adapter;

    public MealClickListener(MealCardViewHolder mealCardViewHolder, MealsAdapter mealsAdapter, int action) {
        this.action = action;
        this.holder = mealCardViewHolder;
        this.adapter = mealsAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MealsListener mealsListener = (MealsListener) this.adapter.host;
                int adapterPosition = this.holder.adapterPosition();
                MealsView mealsFragment = (MealsView) mealsListener.target;
                // selectedIndex is written before the attach check, so it changes even when no
                // fragment is shown.
                mealsFragment.viewModel.selectedIndex = adapterPosition;
                // With a null pending list the CookMealFragment receives a null meal; otherwise
                // get throws for a position outside the list.
                if (mealsFragment.getActivity() != null) {
                    ((MainActivity) mealsFragment.getActivity()).showFragment(new CookMealFragment(mealsFragment.getActivity(), mealsFragment.viewModel.pending == null ? null : (Meal) mealsFragment.viewModel.pending.get(adapterPosition)));
                    return;
                } else {
                    return;
                }
            default:
                MealsListener mealsListener2 = (MealsListener) this.adapter.host;
                int adapterPosition2 = this.holder.adapterPosition();
                MealsView mealsFragment2 = (MealsView) mealsListener2.target;
                ItemListViewModel itemListViewModel = mealsFragment2.viewModel;
                LinkedList pending = itemListViewModel.pending;
                Meal meal;
                // A null pending list leaves meal null, but the row notification, snackbar and
                // undo listener still run.
                if (pending == null) {
                    meal = null;
                } else {
                    meal = (Meal) pending.remove(adapterPosition2);
                    // The removed meal is handed to the background handler with flag 1 before
                    // liveData learns whether the list is now empty.
                    AppHandlers.background().post(new TimerActionRunnable(meal, 1));
                    itemListViewModel.liveData.setValue(itemListViewModel.pending.isEmpty());
                }
                // Notified only after the list shrank so adapter and data agree. Next, the queued
                // refreshRunnable is cancelled and the button hidden while the snackbar is up.
                mealsFragment2.itemHelper.notifyItemRemoved(adapterPosition2);
                ((ExtendedFloatingActionButton) mealsFragment2.binding.button).removeCallbacks(mealsFragment2.refreshRunnable);
                ((ExtendedFloatingActionButton) mealsFragment2.binding.button).setVisibility(View.GONE);
                SnackbarHelper make = SnackbarHelper.make((CoordinatorLayout) mealsFragment2.binding.root, 2131886163, 0);
                // Undo receives the meal, its former index and mode 1, where the ingredient list
                // passes 0.
                make.setAction(2131886129, new UndoDeleteListener(mealsFragment2, meal, adapterPosition2, 1));
                MealsPostTask forRefresh = new MealsPostTask(mealsFragment2, 3);
                TransientBar transientBar = (TransientBar) make.target;
                SnackbarCallback callback = new SnackbarCallback(forRefresh);
                // A new bar has no callback list, so it is created here before adding the callback
                // that wraps MealsPostTask with code 3.
                if (transientBar.callbacks == null) {
                    transientBar.callbacks = new ArrayList<>();
                }
                transientBar.callbacks.add(callback);
                make.show();
                // Stored as pendingRefresh, overwriting the reference to any previous snackbar.
                mealsFragment2.pendingRefresh = make;
                return;
        }
    }
}
