package app.ui2;

import android.app.Dialog;
import android.widget.TextView;

import base.AlertDialogHandle;
import bindings.FourViewBinding;
import holders.MealsViewHolder;

/**
 * Keeps a tracked dialog's title and cancelability in line with its pending changes.
 */
public final class DialogStateUpdater {

    /**
     * Marks the title with an asterisk while there are unsaved changes and blocks
     * cancelling the dialog meanwhile.
     *
     * @param hasChanged Whether the dialog has unsaved changes.
     */
    public final void updateTitle(final boolean hasChanged) {
        // Example: the title "Edit" with pending changes shows as "Edit *".
        final String newTitle = title + (hasChanged ? " *" : "");
        ((TextView) ((FourViewBinding) binding.titleViews).text).setText(newTitle);

        // Allow closing the dialog with a touch only if no changes are pending.
        final boolean disableCancel = !hasChanged;
        // Despite its name, disableCancel is true when nothing changed. It is passed as the
        // cancelable flag, so true allows cancelling.
        owner.setCancelable(disableCancel);
        final Dialog dialogRef = owner.getDialog();
        // This is skipped when getDialog() is null. The AlertDialogHandle below is updated either way.
        if (dialogRef != null)
            dialogRef.setCancelable(disableCancel);
        dialog.setCanceledOnTouchOutside(disableCancel);
    }

    public DialogStateUpdater(final BaseDialogFragment owner,
                              final MealsViewHolder binding,
                              final String title,
                              final AlertDialogHandle dialog) {
        this.owner = owner;
        this.binding = binding;
        this.title = title;
        this.dialog = dialog;
    }

    public final AlertDialogHandle dialog;
    public final BaseDialogFragment owner;
    public final MealsViewHolder binding;
    public final String title;

}
