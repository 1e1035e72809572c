/*
 * Applies each LiveData value to a MealsView, with mode deciding how the value is read. Mode 0
 * takes a Boolean and shows or hides the text view. Any other mode takes a list of meals, builds a
 * MealsAdapter for it and wires up the RecyclerView, the extended floating action button and a
 * touch listener. Each list value also consumes the view model's selectedIndex, so a remembered
 * row is scrolled to at most once.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cooking.timer.ItemListViewModel;
import com.fentaria.cookingtimer.MealsView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import gestures.MealsTouchListener;
import meals.MealsAdapter;
import tooltips.TooltipHelper;
import app.ui.ViewClickListener;

import java.util.List;

/**
 * Observes the loading state (mode 0) or the meals list (other modes) of a {@link MealsView}.
 */
public final class MealsListObserver implements androidx.lifecycle.Observer {

    /**
     * The type of the current observation.
     */
    public final int mode;

    /**
     * The observed view.
     */
    public final MealsView view;

    public MealsListObserver(final MealsView observedView, final int observationType) {
        mode = observationType;
        view = observedView;
    }

    @Override
    public final void onChanged(final Object value) {
        switch (mode) {
            case 0: {
                // The value must be a non-null Boolean: any other type fails at the cast, and null
                // fails when booleanValue() unboxes it.
                final Boolean visible = (Boolean) value;
                ((TextView) view.binding.text).setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
                return;
            }
            default: {
                // show the list
                final List meals = (List) value;

                ((CoordinatorLayout) view.binding.root).setVisibility(View.VISIBLE);

                // set the items adapter
                final Context context = view.requireContext();
                final MealsListener listener = new MealsListener(view, 1);
                // A new adapter is built for every list value and stored on the view first, so the
                // setAdapter call below attaches this same instance.
                view.itemHelper = new MealsAdapter(context, meals, listener, (byte) 0);
                final RecyclerView recyclerView = (RecyclerView) view.binding.view;
                view.requireContext();
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                ((RecyclerView) view.binding.view).setHasFixedSize(true);
                ((RecyclerView) view.binding.view).setAdapter(view.itemHelper);

                // scroll once to a remembered row
                final ItemListViewModel viewModel = view.viewModel;
                final int row = viewModel.selectedIndex;
                // Resetting to -1 before scrolling makes the restore one-shot. A stored row of 4
                // scrolls to position 4 on the first list value; on any later value row reads -1
                // and the position is left alone.
                viewModel.selectedIndex = -1;
                if (row != -1) {
                    ((RecyclerView) view.binding.view).scrollToPosition(row);
                }

                ((ExtendedFloatingActionButton) view.binding.button)
                        .setOnClickListener(new ViewClickListener(view, 7));
                ((ExtendedFloatingActionButton) view.binding.button).bringToFront();
                final View fab = (ExtendedFloatingActionButton) view.binding.button;
                TooltipHelper.setText(fab, fab.getContentDescription());

                ((RecyclerView) view.binding.view).setOnTouchListener(new MealsTouchListener(view, 2));
                return;
            }
        }
    }
}
