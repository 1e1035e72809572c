/*
 * Undoes a deletion by putting the removed entry back at its old position and informing the list.
 * Kind 0 restores a TimerItem into an EditMealFragment's list; any other kind restores a Meal into
 * a MealsView's pending list. Both post a background task for the entry before inserting it and
 * then push FALSE to the live data. Kind 0 stops after the adapter is notified, while the other
 * kind also scrolls the list to the restored entry.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cooking.timer.ItemListViewModel;
import app.cooking.timer.MealListViewModel;
import app.cooking.timer.SaveItemRunnable;
import app.cooking.timer.TimerActionRunnable;
import com.fentaria.cookingtimer.MealsView;
import app.handlers.AppHandlers;

import java.util.ArrayList;
import java.util.LinkedList;

public final class UndoDeleteListener implements View.OnClickListener {

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                final EditMealFragment fragment = (EditMealFragment) owner;
                final TimerItem timerItem = (TimerItem) item;
                final MealListViewModel listViewModel = fragment.viewModel;
                final ArrayList items = listViewModel.items;
                // The view model update only happens when both the list and the item exist, but
                // the adapter below is notified of an insert at position either way.
                if (items != null && timerItem != null) {
                    AppHandlers.background().post(new SaveItemRunnable(timerItem, 2));
                    // position must lie between 0 and the list size, or ArrayList.add throws
                    // IndexOutOfBoundsException.
                    listViewModel.items.add(position, timerItem);
                    listViewModel.itemsLive.setValue(Boolean.FALSE);
                }
                fragment.ingredientAdapter.notifyItemInserted(position);
                break;
            }
            default: {
                final MealsView mealsView = (MealsView) owner;
                final Meal meal = (Meal) item;
                final ItemListViewModel listViewModel = mealsView.viewModel;
                final LinkedList meals = listViewModel.pending;
                if (meals != null && meal != null) {
                    AppHandlers.background().post(new TimerActionRunnable(meal, 2));
                    listViewModel.pending.add(position, meal);
                    // The position is parked in selectedIndex, read back below for scrolling and
                    // then cleared.
                    listViewModel.selectedIndex = position;
                    listViewModel.liveData.setValue(Boolean.FALSE);
                }
                // Notify the adapter to reinsert the deleted item.
                mealsView.itemHelper.notifyItemInserted(position);
                final RecyclerView recyclerView = (RecyclerView) mealsView.binding.view;
                final ItemListViewModel currentViewModel = mealsView.viewModel;
                // When the guard above passed this equals position, for example 3, so the list
                // scrolls to index 3; if it did not pass, whatever index was stored before is
                // used.
                final int selectedIndex = currentViewModel.selectedIndex;
                // Clear the selection before scrolling to the restored item.
                currentViewModel.selectedIndex = RecyclerView.NO_POSITION;
                recyclerView.scrollToPosition(selectedIndex);
                break;
            }
        }
    }

    public UndoDeleteListener(final TimerBaseFragment owner, final Object item, final int position, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    public final int kind;
    public final TimerBaseFragment owner;
    public final Object item;
    public final int position;
}
