/*
 * Adapter with one item per entry of a string-array resource that is read once in the constructor.
 * Each item is a ScrollView inflated from a layout that must contain a TextView with id
 * info_long_press. The scroll view and text view are kept in a GradientColors object inside
 * ScrollViewHolder, and binding writes the entry for that position into the text view through
 * TextViewBinder.
 */
package meals;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentaria.cookingtimer.R;
import app.compat.Api23Calls;

import common.GradientColors;

import recycler.ItemAdapter;
import recycler.ItemViewHolder;

import app.text.TextViewBinder;

import app.util.Preconditions;

public final class InfoAdapter extends ItemAdapter {
    public final String[] lines;

    public InfoAdapter(Activity activity) {
        // The array is read once, and getItemCount is simply its length, so an empty array gives
        // an empty list.
        this.lines = activity.getResources().getStringArray(2130903049);
    }

    @Override
    public final int getItemCount() {
        return this.lines.length;
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        TextView textView = (TextView) ((ScrollViewHolder) holder).binding.textView;
        // A fresh binder is created on every bind, with the code 26 passed through unchanged.
        new TextViewBinder(textView, 26).bind(this.lines[position]);
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493000, viewGroup, false);
        ScrollView scrollView = (ScrollView) view;
        // If the child is absent, the method throws a NullPointerException naming the resource
        // instead of creating a holder without a text view.
        TextView textView = (TextView) Preconditions.findChildViewById(view, R.id.info_long_press);
        if (textView != null) {
            // The scroll view is passed twice, once as root and once as the scrolling view that
            // ScrollViewHolder later reads back.
            GradientColors gradientColors = new GradientColors(scrollView, scrollView, textView);
            // Below API 23 the scroll view keeps its default scrollbar, and Api23Calls.setScrollIndicators is not called.
            if (Build.VERSION.SDK_INT >= 23) {
                Api23Calls.setScrollIndicators(scrollView);
                scrollView.setVerticalScrollBarEnabled(false);
            }
            return new ScrollViewHolder(gradientColors);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.info_long_press)));
    }
}
