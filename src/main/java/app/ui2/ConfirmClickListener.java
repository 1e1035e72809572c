/*
 * Handles a press on an edit dialog's confirm button. It reads the typed name from the input
 * views, trims it, and locks the dialog and both of its buttons. It then either reports an empty
 * name at once or posts a background check of the name. The kind decides which input view is read
 * and which background task runs; DialogShowListener creates one of these per shown dialog.
 */
package app.ui2;

import android.text.Editable;
import android.view.View;
import android.widget.Button;

import app.handlers.AppHandlers;
import com.google.android.material.textfield.TextInputEditText;

import base.AlertDialogHandle;
import app.cooking.timer.MealViewModel;
import app.dispatch.TaskRunnable;
import navigation.TimerNavigator;
import app.tasks.BackgroundTask;
import dialog.DialogHolder;
import com.fentaria.cookingtimer.R;


public final class ConfirmClickListener implements View.OnClickListener {
    public final Button positiveButton;
    public final Button negativeButton;
    /**
     * 0 reads inputs.editText and posts a TaskRunnable; any other value reads inputs.view and
     * posts a BackgroundTask that carries the fragment's MealViewModel.
     */
    public final int kind;
    public final BaseDialogFragment callback;
    public final Object data;
    public final AlertDialogHandle dialog;
    public ConfirmClickListener(BaseDialogFragment callback, Object data, AlertDialogHandle dialog,
                                Button positiveButton, Button negativeButton, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.data = data;
        this.dialog = dialog;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> {
                EditDialogFragment fragment = (EditDialogFragment) callback;
                TimerNavigator inputs = (TimerNavigator) data;
                Editable title = ((TextInputEditText) inputs.editText).getText();
                // A null Editable counts as empty. Surrounding spaces are dropped, so "  Soup "
                // becomes "Soup" and "   " becomes the empty string, which takes the error path
                // below.
                String newName = title == null ? "" : title.toString().trim();
                AlertDialogHandle dialog = this.dialog;
                // Keep the dialog open and the buttons disabled while the name is checked
                dialog.setCancelable(false);
                Button positiveButton = this.positiveButton;
                positiveButton.setEnabled(false);
                Button negativeButton = this.negativeButton;
                negativeButton.setEnabled(false);

                // This method never re-enables the buttons or makes the dialog cancelable again;
                // both branches hand the dialog and both buttons to this holder.
                DialogHolder runnable = new DialogHolder(fragment,
                        newName, inputs, dialog, positiveButton, negativeButton);

                // The empty case is handled on the calling thread with the name_empty message, and
                // no background work is queued.
                if (newName.isEmpty()) {
                    runnable.show(R.string.name_empty);
                } else {
                    AppHandlers.background().post(new TaskRunnable(newName, 8, runnable));
                }
            }
            default -> {
                EditDialogFragment fragment = (EditDialogFragment) callback;
                TimerNavigator inputs = (TimerNavigator) data;
                Editable text = ((TextInputEditText) inputs.view).getText();
                String newName = text == null ? "" : text.toString().trim();
                AlertDialogHandle dialog = this.dialog;
                // Keep the dialog open and the buttons disabled while the name is checked
                dialog.setCancelable(false);
                Button positiveButton = this.positiveButton;
                positiveButton.setEnabled(false);
                Button negativeButton = this.negativeButton;
                negativeButton.setEnabled(false);
                // The cast assumes the fragment's viewModel is a MealViewModel for every kind
                // other than 0.
                MealViewModel viewModel = (MealViewModel)fragment.viewModel;
                // Same kind of holder as in the branch above, built through the constructor that
                // takes the inputs before the name.
                DialogHolder runnable = new DialogHolder(fragment,
                        inputs, newName, dialog, positiveButton, negativeButton);

                if (newName.isEmpty()) {
                    runnable.show(R.string.name_empty);
                } else {
                    AppHandlers.background().post(new BackgroundTask(viewModel, newName, runnable, 4));
                }
            }
        }
    }
}
