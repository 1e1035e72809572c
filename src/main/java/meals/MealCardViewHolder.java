/*
 * Holds one meal card and switches it between a normal and a placeholder state, in the same way as
 * the ingredient row holder. Its two MealClickListener objects are built once, action 0 on the
 * card to open it and 1 on the delete marker, so showContent can reattach them after hideContent
 * set both handlers to null. showContent also restores the inflated background and the marker
 * visibility, and posts a DispatchRunnable with code 21 to the background handler when the
 * MealsView view model has a pending list.
 */
package meals;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.cooking.timer.ItemListViewModel;
import app.dispatch.DispatchRunnable;
import app.ui.BaseViewHolder;
import app.ui2.MealsListener;

import com.fentaria.cookingtimer.MealsView;
import app.handlers.AppHandlers;

import holder.ItemBinding;

public final class MealCardViewHolder extends BaseViewHolder {
    public final MealsAdapter adapter;
    public final ItemBinding binding;
    /**
     * Kept from inflation so showContent can undo the placeholder background set by hideContent.
     */
    public final Drawable defaultBackground;
    public final MealClickListener openListener;
    public final MealClickListener removeListener;

    public MealCardViewHolder(MealsAdapter mealsAdapter, ItemBinding binding) {
        super((FrameLayout) binding.root);
        this.adapter = mealsAdapter;
        this.binding = binding;
        this.defaultBackground = this.itemView.getBackground();
        this.openListener = new MealClickListener(this, mealsAdapter, 0);
        this.itemView.setOnClickListener(this.openListener);
        ImageView imageView = (ImageView) binding.deleteMarker;
        this.removeListener = new MealClickListener(this, mealsAdapter, 1);
        imageView.setOnClickListener(this.removeListener);
    }

    @Override
    public final void showContent() {
        // The host's target must be a MealsView with a view model; only that model's pending list
        // is checked for null.
        ItemListViewModel mealsList = ((MealsView) ((MealsListener) this.adapter.host).target).viewModel;
        if (mealsList.pending != null) {
            DispatchRunnable runnable = new DispatchRunnable(mealsList, 21);
            AppHandlers.background().post(runnable);
        }
        this.itemView.setBackground(this.defaultBackground);
        this.itemView.setOnClickListener(this.openListener);
        ((ImageView) this.binding.deleteMarker).setOnClickListener(this.removeListener);
        ((ImageView) this.binding.finishedMarker).setVisibility(View.INVISIBLE);
        ((ImageView) this.binding.deleteMarker).setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideContent() {
        // The placeholder is the adapter's single drawable, shared by every card it hides.
        Drawable drawable = this.adapter.placeholder;
        this.itemView.setBackground(drawable);
        this.itemView.setOnClickListener(null);
        ((ImageView) this.binding.deleteMarker).setOnClickListener(null);
        ((ImageView) this.binding.finishedMarker).setVisibility(View.VISIBLE);
        ((ImageView) this.binding.deleteMarker).setVisibility(View.GONE);
    }
}
