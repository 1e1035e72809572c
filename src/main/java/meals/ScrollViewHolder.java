/*
 * Holder for an info item: it gives the scroll view in its GradientColors to the base holder as
 * item view and keeps the object so binding can reach the text view.
 */
package meals;

import android.widget.ScrollView;

import common.GradientColors;

import recycler.ItemViewHolder;

public final class ScrollViewHolder extends ItemViewHolder {
    public final GradientColors binding;

    public ScrollViewHolder(GradientColors binding) {
        super((ScrollView) binding.scrollView);
        this.binding = binding;
    }
}
