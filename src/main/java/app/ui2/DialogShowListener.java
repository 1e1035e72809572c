/*
 * Once an edit dialog is shown, takes its positive and negative buttons and sets a
 * ConfirmClickListener on the positive one, so a press runs the name check instead of the button's
 * existing handling. Kind 0 maps to confirm kind 0, and every other kind maps to 1.
 */
package app.ui2;

import android.content.DialogInterface;
import android.widget.Button;

import base.AlertDialogHandle;
import navigation.TimerNavigator;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final BaseDialogFragment callback;
    public final Object data;
    public final AlertDialogHandle dialog;
    public DialogShowListener(BaseDialogFragment callback, AlertDialogHandle dialog, Object data, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.dialog = dialog;
        this.data = data;
    }
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 0 -> {
                EditDialogFragment fragment = (EditDialogFragment) callback;
                TimerNavigator inputs = (TimerNavigator) data;
                AlertDialogHandle dialog = this.dialog;
                // The buttons are fetched when the dialog is shown, because the listener needs
                // both button objects to disable them during the check.
                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                positiveButton.setOnClickListener(new ConfirmClickListener(fragment, inputs, dialog, positiveButton, negativeButton, 0));
            }
            default -> {
                EditDialogFragment fragment = (EditDialogFragment) callback;
                TimerNavigator inputs = (TimerNavigator) data;
                AlertDialogHandle dialog = this.dialog;
                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                // Only the confirm kind differs from the branch above.
                positiveButton.setOnClickListener(new ConfirmClickListener(fragment, inputs, dialog, positiveButton, negativeButton, 1));
            }
        }
    }
}
