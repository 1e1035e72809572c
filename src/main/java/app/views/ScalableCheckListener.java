package app.views;

import android.view.View;
import android.widget.CompoundButton;

import com.fentaria.common.customviews.ScalableCheckBox;
import com.fentaria.common.customviews.ScalableSwitch;

/**
 * Hands a flip of the inner control on to its scalable wrapper: kind 0 a ScalableCheckBox (its
 * setChecked notifies the added listeners), kind 1 a ScalableSwitch (its one listener). A change
 * made through the wrapper's own setChecked already stored the value, so it is not handed on twice.
 */
public final class ScalableCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final View view;
    public final int kind;

    public ScalableCheckListener(Object owner, View view, int kind) {
        this.owner = owner;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0: {
                ScalableCheckBox checkBox = (ScalableCheckBox) owner;
                if (checkBox.checked != isChecked) {
                    checkBox.setChecked(isChecked);
                }
                break;
            }
            default: {
                ScalableSwitch scalableSwitch = (ScalableSwitch) owner;
                if (scalableSwitch.checked != isChecked) {
                    scalableSwitch.checked = isChecked;
                    if (scalableSwitch.checkedChangeListener != null) {
                        scalableSwitch.checkedChangeListener.onCheckedChanged(button, isChecked);
                    }
                }
                break;
            }
        }
    }
}
