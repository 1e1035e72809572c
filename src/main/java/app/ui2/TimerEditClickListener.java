/*
 * Handles the two clickable parts of a timer edit dialog by kind. Kind 0 is the positive button:
 * it rejects a blank name, or else saves the inputs, reports the item and closes the dialog. Any
 * other kind toggles the delay section open or shut and swaps the expand icon to match.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;

import bindings.TimerEditBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Handles the save button and the delay section toggle of a {@link TimerEditDialogFragment}.
 * */
public final class TimerEditClickListener implements View.OnClickListener {
    public TimerEditClickListener(final TimerEditDialogFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:
                // Trimming makes a name of only spaces, such as "   ", count as empty, so the
                // error is shown and the dialog stays open.
                if (((TextInputEditText) fragment.binding.nameText).getText().toString().trim().isEmpty())
                    ((TextInputLayout) fragment.binding.nameLayout).setError(fragment.getResources().getString(2131886199));
                else {
                    // saveInputs must run first so that onSave receives the item with the current
                    // field values; dismiss comes last.
                    fragment.saveInputs();
                    fragment.onSave(fragment.viewModel.item);
                    fragment.dialog.dismiss();
                }

                break;
            default: {
                TimerEditDialogFragment f = fragment;
                TimerEditBinding binding = f.binding;
                // Without a built dialog nothing changes, since the binding is only set on the
                // path that also assigns dialog.
                if (f.dialog != null) {
                    final View root = binding.delayLayout;
                    final ImageView toggleButton = binding.expandIcon;
                    // The icon swaps between the collapsed and expanded images. The expanded image
                    // is the same one onCreateDialog sets when it opens the section.
                    if (root.getVisibility() == View.VISIBLE) {
                        root.setVisibility(View.GONE);
                        toggleButton.setImageResource(2131230906);
                    } else {
                        root.setVisibility(View.VISIBLE);
                        toggleButton.setImageResource(2131230902);
                    }
                }

                break;
            }
        }
    }

    public final int kind;
    public final TimerEditDialogFragment fragment;
}
