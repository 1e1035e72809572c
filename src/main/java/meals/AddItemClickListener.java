/*
 * Routes a click on an ingredient row to the EditMealFragment that hosts the adapter, reaching it
 * through the adapter's MealsListener. Action 0 builds an IngredientRemoveListener dialog fragment
 * preloaded with the tapped item and shows it. Any other action removes the item from the view
 * model at once, posts a SaveItemRunnable for it to the background handler, and shows a snackbar
 * whose action hands the item back through UndoDeleteListener. Both branches do nothing when the
 * fragment has no view model.
 */
package meals;

import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentActivity;

import app.cooking.timer.MealListViewModel;
import app.cooking.timer.SaveItemRunnable;
import app.ui.SnackbarCallback;
import app.ui2.DelayedTaskRunnable;
import app.ui2.EditMealFragment;
import app.ui2.MealsListener;
import app.ui2.TimerItem;
import app.ui2.UndoDeleteListener;

import bar.TransientBar;

import com.fentaria.cookingtimer.MainActivity;
import app.handlers.AppHandlers;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ui.SnackbarHelper;

import java.util.ArrayList;

public final class AddItemClickListener implements View.OnClickListener {
    /**
     * Set by AddItemViewHolder: 0 for the row body, 1 for the delete marker. Every value other
     * than 0 takes the removal path.
     */
    public final int action;
    public final AddItemViewHolder holder;
    public final MealsAdapter adapter;

    public AddItemClickListener(AddItemViewHolder addItemViewHolder, MealsAdapter addItemAdapter, int action) {
        this.action = action;
        this.holder = addItemViewHolder;
        this.adapter = addItemAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MealsListener mealsListener = (MealsListener) this.adapter.host;
                // The position is read on each click rather than stored in the listener, so one
                // listener serves the holder for every item it is bound to.
                int adapterPosition = this.holder.adapterPosition();
                EditMealFragment editMealFragment = (EditMealFragment) mealsListener.target;
                MealListViewModel mealListViewModel = editMealFragment.viewModel;
                if (mealListViewModel != null) {
                    ArrayList timerItems = mealListViewModel.items;
                    // With a null list the dialog is still built, with a null item. With a list,
                    // get throws IndexOutOfBoundsException when the position is outside it.
                    TimerItem ingredient = timerItems == null ? null : (TimerItem) timerItems.get(adapterPosition);
                    EditMealFragment.IngredientRemoveListener ingredientRemoveListener = new EditMealFragment.IngredientRemoveListener(0);
                    Bundle bundle = new Bundle();
                    // The title is passed as a resource id under title_id in the arguments bundle,
                    // while the item goes straight onto the dialog's view model.
                    bundle.putInt("title_id", 2131886421);
                    ingredientRemoveListener.setArguments(bundle);
                    ingredientRemoveListener.viewModel.item = ingredient;
                    FragmentActivity activityContext = editMealFragment.getActivity();
                    // Skipped when getActivity returns null, so a detached fragment shows no
                    // dialog. The cast assumes the host activity is a MainActivity.
                    if (activityContext != null) {
                        FragmentManager manager = ((MainActivity) activityContext).getSupportFragmentManager();
                        ingredientRemoveListener.show(manager, null);
                    }
                }
                return;
            default:
                MealsListener mealsListener2 = (MealsListener) this.adapter.host;
                int adapterPosition2 = this.holder.adapterPosition();
                EditMealFragment editMealFragment2 = (EditMealFragment) mealsListener2.target;
                MealListViewModel mealListViewModel2 = editMealFragment2.viewModel;
                if (mealListViewModel2 != null) {
                    ArrayList timerItems2 = mealListViewModel2.items;
                    TimerItem timerItem;
                    // A null list leaves timerItem null, yet the row notification, snackbar and
                    // undo listener below still run, with that null item.
                    if (timerItems2 == null) {
                        timerItem = null;
                    } else {
                        timerItem = (TimerItem) timerItems2.remove(adapterPosition2);
                        // The removed item goes to the background handler with flag 1. itemsLive
                        // then receives whether the list is now empty, e.g. true after removing
                        // the last of one item.
                        AppHandlers.background().post(new SaveItemRunnable(timerItem, 1));
                        mealListViewModel2.itemsLive.setValue(mealListViewModel2.items.isEmpty());
                    }
                    // The adapter is told only after the list shrank, so both agree on the index.
                    // Next, the fab's pending refreshTask is cancelled and the fab hidden while
                    // the snackbar is up.
                    editMealFragment2.ingredientAdapter.notifyItemRemoved(adapterPosition2);
                    ((ExtendedFloatingActionButton) editMealFragment2.binding.fab).removeCallbacks(editMealFragment2.refreshTask);
                    ((ExtendedFloatingActionButton) editMealFragment2.binding.fab).setVisibility(8);
                    // The undo listener is given the removed item and its old index so it can put
                    // the item back at the same place.
                    SnackbarHelper make = SnackbarHelper.make((CoordinatorLayout) editMealFragment2.binding.root, 2131886162, 0);
                    make.setAction(2131886129, new UndoDeleteListener(editMealFragment2, timerItem, adapterPosition2, 0));
                    DelayedTaskRunnable delayedTaskRunnable = new DelayedTaskRunnable(editMealFragment2, 0);
                    TransientBar transientBar = (TransientBar) make.target;
                    SnackbarCallback callback = new SnackbarCallback(delayedTaskRunnable);
                    // A new bar starts with a null callback list, so the list is created here
                    // before adding the callback that wraps DelayedTaskRunnable.
                    if (transientBar.callbacks == null) {
                        transientBar.callbacks = new ArrayList<>();
                    }
                    transientBar.callbacks.add(callback);
                    make.show();
                    // The shown snackbar is kept on the fragment as sheetController, replacing any
                    // earlier reference.
                    editMealFragment2.sheetController = make;
                }
                return;
        }
    }
}
