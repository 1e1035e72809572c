/*
 * Builds a row holding a label and a Switch from a layout and styled XML attributes, sized and
 * spaced from those attributes. The constructor reads the attributes, recycles the array, then
 * applies an equal margin on both sides and a uniform scale to the switch. Row clicks and switch
 * changes go to helper listener objects that are given this view, and a single replaceable
 * listener can be stored.
 */
package com.fentaria.common.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.fentaria.cookingtimer.R;

import app.ui.ResourceIds;

import app.views.ScalableCheckListener;
import app.ui.ViewClickListener;

public final class ScalableSwitch extends LinearLayout {

    public final Switch switchView;
    public boolean checked = false;
    /**
     * Holds one listener: each call to setOnCheckedChangeListener replaces it, and passing null
     * clears it.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = null;

    public static final int DEFAULT_VALUE = 0;

    public ScalableSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = inflate(context, R.layout.scalable_switch, this);
        TextView textView = view.findViewById(R.id.alert_message);
        // Uses ResourceIds.attrIdsAlt with the same index order as the checkbox row: 0 margin, 1
        // scale, 2 text, 3 colour, 4 size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.attrIdsAlt, 0, 0);

        textView.setText(typedArray.getString(2));
        if (typedArray.hasValue(3))
            textView.setTextColor(typedArray.getInt(3, DEFAULT_VALUE));
        if (typedArray.hasValue(4))
            textView.setTextSize(typedArray.getDimension(4, 14) / getResources().getDisplayMetrics().density);

        int margin = (int) typedArray.getDimension(0, DEFAULT_VALUE);
        float scale = typedArray.getFloat(1, 1);

        typedArray.recycle();

        switchView = view.findViewById(R.id.view_switch);
        LinearLayout.LayoutParams params = (LayoutParams) switchView.getLayoutParams();
        // The same margin goes on both sides, so the switch is spaced evenly from the label and
        // the row edge.
        params.setMarginStart(margin);
        params.setMarginEnd(margin);
        switchView.setLayoutParams(params);
        switchView.setScaleX(scale);
        switchView.setScaleY(scale);

        view.setOnClickListener(new ViewClickListener(this, 5));

        switchView.setOnCheckedChangeListener(new ScalableCheckListener(this, view, 1));
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Only updates the field and the inner switch. Any reaction comes from the
        // ScalableCheckListener attached to the switch, which the platform calls when the state
        // actually changes.
        switchView.setChecked(checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }
}
