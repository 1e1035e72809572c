/*
 * Holds one ingredient row and switches it between a normal state and a placeholder state. The
 * constructor creates two AddItemClickListener objects once, action 0 for the row and 1 for the
 * delete marker, so showContent can reattach the same objects after hideContent set both handlers
 * to null. hideContent swaps in the adapter's placeholder background, shows the finished marker
 * and takes the delete marker out of layout. showContent reverses each of these and, when the
 * fragment's view model has a list, posts a DispatchRunnable for it to the background handler.
 */
package meals;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cooking.timer.MealListViewModel;
import app.dispatch.DispatchRunnable;
import app.ui.BaseViewHolder;
import app.ui2.EditMealFragment;
import app.ui2.MealsListener;

import app.handlers.AppHandlers;

import layout.RowBinding;

public final class AddItemViewHolder extends BaseViewHolder {
    public final MealsAdapter adapter;
    public final RowBinding binding;
    /**
     * Captured at construction, before either state change, so showContent can restore the
     * inflated background after hideContent replaced it.
     */
    public final Drawable defaultBackground;
    public final AddItemClickListener addListener;
    public final AddItemClickListener removeListener;

    public AddItemViewHolder(MealsAdapter mealsAdapter, RowBinding binding) {
        super((ConstraintLayout) binding.root);
        this.adapter = mealsAdapter;
        this.binding = binding;
        this.defaultBackground = this.itemView.getBackground();
        this.addListener = new AddItemClickListener(this, mealsAdapter, 0);
        this.itemView.setOnClickListener(this.addListener);
        ImageView imageView = (ImageView) binding.deleteMarker;
        this.removeListener = new AddItemClickListener(this, mealsAdapter, 1);
        imageView.setOnClickListener(this.removeListener);
    }

    @Override
    public final void showContent() {
        // The adapter's host must be a MealsListener whose target is an EditMealFragment, or these
        // casts throw.
        EditMealFragment addItemFragment = (EditMealFragment) ((MealsListener) this.adapter.host).target;
        MealListViewModel mealListViewModel = addItemFragment.viewModel;
        if (mealListViewModel != null && mealListViewModel.items != null) {
            // Posted only when both the view model and its list exist; code 19 is passed to
            // DispatchRunnable as is.
            DispatchRunnable runnable = new DispatchRunnable(mealListViewModel, 19);
            AppHandlers.background().post(runnable);
        }
        this.itemView.setBackground(this.defaultBackground);
        this.itemView.setOnClickListener(this.addListener);
        ((ImageView) this.binding.deleteMarker).setOnClickListener(this.removeListener);
        ((ImageView) this.binding.finishedMarker).setVisibility(View.INVISIBLE);
        ((ImageView) this.binding.deleteMarker).setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideContent() {
        // The placeholder drawable belongs to the adapter, so every hidden row shows the same
        // instance.
        Drawable drawable = this.adapter.placeholder;
        this.itemView.setBackground(drawable);
        this.itemView.setOnClickListener(null);
        ((ImageView) this.binding.deleteMarker).setOnClickListener(null);
        ((ImageView) this.binding.finishedMarker).setVisibility(View.VISIBLE);
        ((ImageView) this.binding.deleteMarker).setVisibility(View.GONE);
    }
}
