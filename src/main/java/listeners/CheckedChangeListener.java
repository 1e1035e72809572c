package listeners;

import android.view.View;
import android.widget.CompoundButton;

import app.cooking.timer.StateViewModel;
import app.ui2.EditDialogFragment;
import app.ui2.TimerEditDialogFragment;

/**
 * Check box listener of the edit dialogs. Kind 1: the copy dialog's check box, kept in its view
 * model so it survives a recreation. Kind 2: the timer dialog's finish-name box, which shows or
 * hides the finish name field and the pause-when-finished box.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final Object fragment;
    public final int kind;

    public CheckedChangeListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 1: {
                final Object viewModel = ((EditDialogFragment) fragment).viewModel;
                if (viewModel != null) {
                    ((StateViewModel) viewModel).hasChanged = isChecked;
                }
                break;
            }
            default: {
                final TimerEditDialogFragment dialog = (TimerEditDialogFragment) fragment;
                dialog.binding.finishNameLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                dialog.binding.pauseFinishedCheckBox.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                break;
            }
        }
    }
}
