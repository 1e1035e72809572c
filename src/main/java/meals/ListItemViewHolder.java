/*
 * Row holder for the cook-meal list. On creation it sets a ClickListener built with code 4 and the
 * adapter on the row, and a MealLongClickListener that toggles pause flags on long press.
 */
package meals;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.BaseViewHolder;
import app.ui2.CookMealAdapter;

import bar.ClickListener;

import binding.BindingHolder;

public final class ListItemViewHolder extends BaseViewHolder {
    public final BindingHolder binding;

    public ListItemViewHolder(CookMealAdapter mealsAdapter, BindingHolder binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
        this.itemView.setOnClickListener(new ClickListener(this, 4, mealsAdapter));
        this.itemView.setOnLongClickListener(new MealLongClickListener(this, mealsAdapter));
    }
}
