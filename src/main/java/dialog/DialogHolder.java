package dialog;

import android.app.Dialog;
import android.widget.Button;

import com.google.android.material.textfield.TextInputLayout;

/**
 * One name check of an edit dialog: the dialog waits, locked, while the check runs in the
 * background; the result either applies the name (DialogActionRunnable / EditTextDialogRunnable
 * kind 1) or shows why it was refused through show(). state is the trimmed name, controller the
 * dialog's views.
 */
public final class DialogHolder {
    public final Object fragment;
    public final Object state;
    public final Object controller;
    public final Object dialog;
    public final Button positiveButton;
    public final Button negativeButton;

    /** Check of the name-and-checkbox dialog (ConfirmClickListener kind 0). */
    public DialogHolder(Object fragment, String name, Object controller, Object dialog,
                        Button positiveButton, Button negativeButton) {
        this.fragment = fragment;
        this.state = name;
        this.controller = controller;
        this.dialog = dialog;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    /** Check of the name-and-notes dialog (ConfirmClickListener's other kinds). */
    public DialogHolder(Object fragment, Object controller, String name, Object dialog,
                        Button positiveButton, Button negativeButton) {
        this(fragment, name, controller, dialog, positiveButton, negativeButton);
    }

    /** Refuses the name: shows the message on the name field and unlocks the dialog. */
    public final void show(int messageId) {
        Dialog alert = (Dialog) dialog;
        TextInputLayout nameLayout = (TextInputLayout) alert.findViewById(2131296628);
        if (nameLayout != null) {
            nameLayout.setError(alert.getContext().getString(messageId));
        }
        alert.setCancelable(true);
        positiveButton.setEnabled(true);
        negativeButton.setEnabled(true);
    }
}
