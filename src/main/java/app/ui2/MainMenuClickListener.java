/*
 * Handles clicks from an EditMealFragment, branching on a fixed kind. Kind 0 opens the add dialog
 * with a title resource in its arguments; every other kind asks the fragment to show its title
 * dialog.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import com.fentaria.cookingtimer.MainActivity;

/**
 * Click handler for the buttons of an {@link EditMealFragment}.
 * */
public final class MainMenuClickListener implements View.OnClickListener {

    public MainMenuClickListener(final EditMealFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // Kind 1 and default run the same call, so any kind other than 0 shows the title dialog.
        switch (kind) {
            // Show the add dialog with its title.
            case 0:
                final EditMealFragment.IngredientSelectListener addIngredientDialogFragment =
                        new EditMealFragment.IngredientSelectListener(0);

                final Bundle args = new Bundle();
                // The dialog reads this "title_id" entry in onCreateDialog; without arguments it
                // would show the fallback dialog.
                args.putInt("title_id", 2131886418);
                addIngredientDialogFragment.setArguments(args);

                // A detached fragment has no activity, so the dialog is created but never shown;
                // an attached one must belong to MainActivity or the cast throws.
                final FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    final MainActivity mainActivity = (MainActivity) activity;
                    addIngredientDialogFragment.show(mainActivity.getSupportFragmentManager(), null);
                }
                break;
            case 1:
                fragment.showTitleDialog();
                break;
            default:
                fragment.showTitleDialog();
        }
    }

    public final int kind;
    public final EditMealFragment fragment;
}
