/*
 * Tells the validator, through setUnchanged, whether the check box's new state equals expected.
 */
package app.ui;

import android.widget.CompoundButton;

import com.fentaria.common.customviews.ScalableCheckBox;

import form.FormValidator;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final FormValidator validator;
    public final boolean expected;
    public final ScalableCheckBox checkBox;

    public CheckedChangeListener(FormValidator validator, ScalableCheckBox checkBox, boolean expected) {
        this.validator = validator;
        this.checkBox = checkBox;
        this.expected = expected;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // The stored checkBox is reported, not buttonView. For example, with expected false,
        // checking gives false and unchecking again gives true.
        validator.setUnchanged(checkBox, isChecked == expected);
    }
}
