/*
 * Builds a row holding a label and a checkbox from a layout and styled XML attributes, then keeps
 * the checked state and passes changes on to listeners. The constructor reads text, colour, size,
 * margin and scale from one TypedArray and recycles it, then sizes and spaces the checkbox. Clicks
 * on the whole row and changes on the checkbox go to helper listener objects that are given this
 * view.
 */
package com.fentaria.common.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaria.cookingtimer.R;

import app.ui.ResourceIds;

import app.views.ScalableCheckListener;
import app.ui.ViewClickListener;

import java.util.ArrayList;

public final class ScalableCheckBox extends LinearLayout {

    public final CheckBox checkBox;
    /**
     * Holds the last value passed to setChecked; starts false.
     */
    public boolean checked = false;
    /**
     * Created on the first add, so it stays null until a listener exists; setChecked checks for
     * null before looping.
     */
    public ArrayList listeners = null;

    public static final int DEFAULT_VALUE = 0;

    public ScalableCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = inflate(context, R.layout.scalable_checkbox, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.attrIds, 0, 0);

        TextView textView = view.findViewById(R.id.alert_message);
        // Attribute indices follow the order of ResourceIds.attrIds: 0 margin, 1 scale, 2 label
        // text, 3 text colour, 4 text size.
        textView.setText(typedArray.getString(2));
        if (typedArray.hasValue(3)) {
            textView.setTextColor(typedArray.getInt(3, DEFAULT_VALUE));
        }
        if (typedArray.hasValue(4)) {
            // getDimension returns pixels and setTextSize(float) takes scaled units, so dividing
            // by density converts back: 28px at density 2.0 gives 14.
            textView.setTextSize(typedArray.getDimension(4, 14) / getResources().getDisplayMetrics().density);
        }

        int margin = (int) typedArray.getDimension(0, DEFAULT_VALUE);
        // A scale of 1 leaves the checkbox at its natural size when the attribute is absent.
        float scale = typedArray.getFloat(1, 1);

        // Recycled only after every read above, because the array must not be read once recycled.
        typedArray.recycle();

        checkBox = view.findViewById(R.id.view_checkBox);
        LinearLayout.LayoutParams params = (LayoutParams) checkBox.getLayoutParams();
        params.setMarginEnd(margin);
        checkBox.setLayoutParams(params);
        checkBox.setScaleX(scale);
        checkBox.setScaleY(scale);

        view.setOnClickListener(new ViewClickListener(this, 4));

        checkBox.setOnCheckedChangeListener(new ScalableCheckListener(this, view, 0));
    }

    public final void addOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (listeners == null) listeners = new ArrayList<>();
        listeners.add(listener);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        checkBox.setChecked(checked);
        if (listeners != null) {
            // Listeners run in the order they were added and receive the inner checkbox as the
            // button, even when the value did not change.
            for (Object listener : listeners) {
                ((CompoundButton.OnCheckedChangeListener) listener).onCheckedChanged(checkBox, checked);
            }
        }
    }
}
