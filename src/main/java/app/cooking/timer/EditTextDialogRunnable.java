/*
 * Runs a dialog action chosen by kind. Kind 0 shows the recipe-not-found error through the holder.
 * Any other kind reads the dialog's text field, passes the holder's state key and that text to the
 * edit dialog fragment's applyChanges, then dismisses the dialog.
 */
package app.cooking.timer;

import android.text.Editable;

import com.fentaria.cookingtimer.R;
import com.google.android.material.textfield.TextInputEditText;

import base.AlertDialogHandle;
import dialog.DialogHolder;
import app.ui2.EditDialogFragment;
import navigation.TimerNavigator;

public final class EditTextDialogRunnable implements Runnable {

    public final int kind;
    public final DialogHolder holder;

    public EditTextDialogRunnable(DialogHolder holder, int kind) {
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
                // getText may return null, and that is passed on as null. Any text is trimmed
                // first, so input of only spaces becomes an empty string.
                Editable text = ((TextInputEditText) ((TimerNavigator) holder.controller).editText).getText();
                ((EditDialogFragment) holder.fragment).applyChanges((String) holder.state, text == null ? null : text.toString().trim());
                ((AlertDialogHandle) holder.dialog).dismiss();
                return;
            }
        }
    }
}
