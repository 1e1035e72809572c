/*
 * Runs a dialog action chosen by kind. Kind 0 shows the recipe-not-found error through the holder.
 * Any other kind passes the holder's state key and the checkbox's checked value to the edit dialog
 * fragment's applyFlag, then dismisses the dialog.
 */
package app.cooking.timer;

import com.fentaria.common.customviews.ScalableCheckBox;
import com.fentaria.cookingtimer.R;

import base.AlertDialogHandle;
import dialog.DialogHolder;
import app.ui2.EditDialogFragment;
import navigation.TimerNavigator;

public final class DialogActionRunnable implements Runnable {

    public final int kind;
    public final DialogHolder holder;

    public DialogActionRunnable(DialogHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                holder.show(R.string.err_recipe_not_found);
                return;
            }
            default: {
                DialogHolder holder = this.holder;
                ((EditDialogFragment) holder.fragment).applyFlag((String) holder.state, ((ScalableCheckBox) ((TimerNavigator) holder.controller).view).checkBox.isChecked());
                ((AlertDialogHandle) holder.dialog).dismiss();
                return;
            }
        }
    }
}
