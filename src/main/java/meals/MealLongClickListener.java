/*
 * Handles a long press on a cook-meal row. When the row's timer has status 1 or 2, it flips a
 * pause flag on the row's CookingTimer and on the matching TimerItem, and returns true so the
 * press counts as handled. In every other case it returns false and the long press is not
 * consumed.
 */
package meals;

import android.view.View;

import app.cooking.CookingItemList;
import app.cooking.timer.CookMealViewModel;
import app.ui2.CookingTimer;
import app.ui2.CookMealAdapter;
import app.ui2.TimerItem;

import app.callback.ItemCallback;

import java.util.ArrayList;

public final class MealLongClickListener implements View.OnLongClickListener {
    public final ListItemViewHolder holder;
    public final CookMealAdapter adapter;

    public MealLongClickListener(ListItemViewHolder listItemViewHolder, CookMealAdapter mealsAdapter) {
        this.holder = listItemViewHolder;
        this.adapter = mealsAdapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        int adapterPosition = this.holder.adapterPosition();
        CookMealViewModel viewModel = adapter.fragment.viewModel;
        if (viewModel.items != null) {
            // The row position indexes itemsHolder's list, which must be an ArrayList; the null
            // check is on viewModel.items, a different list.
            CookingTimer cookingTimer = (CookingTimer) ((ArrayList) viewModel.itemsHolder.items).get(adapterPosition);
            int i = cookingTimer.status;
            if (i == 1 || i == 2) {
                // The row's pauseOnStart is flipped in itemsHolder, and its ItemCallback is told
                // which position changed.
                CookingItemList cookingItemList = viewModel.itemsHolder;
                ((CookingTimer) ((ArrayList) cookingItemList.items).get(adapterPosition)).pauseOnStart = !((CookingTimer) ((ArrayList) cookingItemList.items).get(adapterPosition)).pauseOnStart;
                ((ItemCallback) cookingItemList.extra).onItemChanged(adapterPosition);
                // indexOfItem maps the row to its TimerItem. A negative result skips the second
                // toggle, but the press is still reported as handled.
                int indexOfItem = viewModel.indexOfItem(adapterPosition);
                if (indexOfItem >= 0) {
                    TimerItem timerItem = (TimerItem) viewModel.items.get(indexOfItem);
                    // For a finished timer, pauseFinishedItem is toggled instead of pauseOnStart.
                    // The check reads the CookingTimer captured before the row flag changed.
                    if (cookingTimer.finished) {
                        timerItem.pauseFinishedItem = !timerItem.pauseFinishedItem;
                    } else {
                        timerItem.pauseOnStart = !timerItem.pauseOnStart;
                    }
                }
                return true;
            }
        }
        return false;
    }
}
