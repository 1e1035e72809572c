/*
 * Adds a TimerItem to a MealListViewModel in two steps chosen by kind. Kind 0 adds the item to the
 * meal and to items, posts false to itemsLive, and queues kind 1 on the main handler. Kind 1 finds
 * the item's position in items and tells the edit fragment's adapter that a row was inserted
 * there.
 */
package app.cooking.timer;

import app.handlers.AppHandlers;

import app.ui2.EditMealFragment;
import app.ui2.TimerItem;
import ui.SnackbarHelper;

public final class ListUpdateRunnable implements Runnable {

    public final int kind;
    public final MealListViewModel viewModel;
    public final TimerItem item;

    public ListUpdateRunnable(MealListViewModel mealListViewModel, TimerItem timerItem, int kind) {
        this.kind = kind;
        this.viewModel = mealListViewModel;
        this.item = timerItem;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Add the item to the meal and the list, then update the adapter on the main thread
                MealListViewModel mealListViewModel = viewModel;
                TimerItem timerItem = item;
                mealListViewModel.session.addItem(timerItem);
                mealListViewModel.items.add(timerItem);
                mealListViewModel.itemsLive.postValue(Boolean.FALSE);
                AppHandlers.main().post(new ListUpdateRunnable(mealListViewModel, timerItem, 1));
                return;
            }
            default: {
                MealListViewModel mealListViewModel = viewModel;
                SnackbarHelper snackbarHelper = mealListViewModel.binding;
                // indexOf returns the first equal entry, which is the appended one only when no
                // equal item was already present. If the item is absent, -1 is passed.
                int indexOf = mealListViewModel.items.indexOf(item);
                EditMealFragment editMealFragment = (EditMealFragment) snackbarHelper.target;
                editMealFragment.ingredientAdapter.notifyItemInserted(indexOf);
                return;
            }
        }
    }
}
