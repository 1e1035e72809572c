/*
 * Builds an edit dialog whose layout and view model follow the kind passed to the constructor.
 * onCreateDialog first obtains the view model from a factory-backed provider. It then inflates the
 * layout, binds its views under a check that throws when one is missing, and fills them from the
 * view model. Finally it hands the dialog to buildDialog, which installs the change tracker. When
 * the view model cannot be obtained, or kind 1's arguments are absent, a fallback dialog is
 * returned instead. The viewModel field is shared state: the constructor seeds it and
 * onCreateDialog overwrites it, possibly with null, before anything reads it.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cooking.timer.MealViewModel;
import app.cooking.timer.StateViewModel;
import app.cooking.timer.ViewModelFactory;
import base.AlertDialogHandle;
import base.AlertParams;
import builders.DialogBuilder;
import com.fentaria.common.customviews.ScalableCheckBox;
import bindings.FourViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import factories.FactoryBuilder;
import holders.MealsViewHolder;
import viewmodels.InitializerEntry;
import listeners.CheckedChangeListener;
import navigation.TimerNavigator;
import app.util.Preconditions;

/**
 * Dialog fragment whose layout and view model depend on kind. Kind 0 edits a checkbox and a name.
 * Any other kind edits a name and notes and takes its title from the arguments.
 */
public abstract class EditDialogFragment extends BaseDialogFragment {

    /**
     * Holds a StateViewModel on the kind 0 path and a MealViewModel on the other path; it is null
     * after onCreateDialog when the provider's repository instance is not set.
     */
    public androidx.lifecycle.ViewModel viewModel;

    /**
     * The instance created here only seeds viewModel. onCreateDialog replaces it with the provider's instance,
     * or with null when the repository is not set.
     */
    public EditDialogFragment(int kind) {
        super();
        this.kind = kind;
        // Kind 1 seeds a MealViewModel; every other value, including 0, seeds a StateViewModel.
        switch (kind) {
            case 0:
            default:
                viewModel = new StateViewModel();
                break;
            case 1:
                viewModel = new MealViewModel();
                break;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialogHandle dialog;
        // Only kind 0 takes the checkbox path; every other value takes the name-and-notes path, so
        // the branch here does not match the constructor's split for kinds above 1.
        switch (kind) {
            case 0: {
                final StateViewModel stateViewModel;
                // A null StateViewModel.instance skips the provider entirely and leaves the view
                // model null, which sends control to the fallback dialog after the switch.
                if (StateViewModel.instance == null) {
                    stateViewModel = null;
                } else {
                    // The factory is built from a single initializer entry for StateViewModel, so
                    // the provider can only create that one class.
                    final DelegatingHolder factory = FactoryBuilder.fromInitializers(
                            new InitializerEntry(StateViewModel.class, new ViewModelFactory(1)));
                    stateViewModel = (StateViewModel) new TimerNavigator(this, factory)
                            .get(StateViewModel.class);
                }
                // The field is overwritten even with null, so the instance made in the constructor
                // never survives this call.
                viewModel = stateViewModel;
                if (stateViewModel != null) {
                    // The inflater is created once and kept in cachedInflater, so later calls reuse it.
                    LayoutInflater inflater = this.cachedInflater;
                    if (inflater == null) {
                        inflater = onGetLayoutInflater(null);
                        this.cachedInflater = inflater;
                    }
                    final View view = inflater.inflate(2131492899, null, false);
                    // missingId is set before each lookup so that, when a lookup fails and the
                    // block is left, the exception can name the exact view that was not found.
                    int missingId;
                    bound:
                    {
                        missingId = 2131296387;
                        final ScalableCheckBox checkBox = (ScalableCheckBox) Preconditions.findChildViewById(view, missingId);
                        // Each failed lookup breaks out of the labeled block and falls through to
                        // the throw below; a successful pass always returns from inside the block.
                        if (checkBox == null) break bound;
                        missingId = 2131296586;
                        final TextInputEditText nameText = (TextInputEditText) Preconditions.findChildViewById(view, missingId);
                        if (nameText == null) break bound;
                        missingId = 2131296628;
                        final TextInputLayout nameLayout = (TextInputLayout) Preconditions.findChildViewById(view, missingId);
                        if (nameLayout == null) break bound;

                        // The inflated root must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        final LinearLayout root = (LinearLayout) view;
                        final TimerNavigator binding = new TimerNavigator(root, checkBox, nameText, nameLayout, 25);
                        final Context context = requireContext();
                        final MealsViewHolder holder = new MealsViewHolder(context, 20);
                        ((AlertParams) ((DialogBuilder) holder.builder).params).view = root;
                        ((TextView) ((FourViewBinding) holder.titleViews).text).setText(2131886420);
                        holder.setPositiveButton(2131886128, null);
                        holder.setNegativeButton(2131886121, null);
                        // The checkbox starts from the view model's hasChanged flag, and it is
                        // only shown when hasPending is true; otherwise it is GONE and takes no
                        // space.
                        checkBox.setChecked(((StateViewModel) viewModel).hasChanged);
                        checkBox.setVisibility(((StateViewModel) viewModel).hasPending ? View.VISIBLE : View.GONE);
                        // The listener is attached after setChecked, so the initial state set
                        // above does not reach it.
                        checkBox.addOnCheckedChangeListener(new CheckedChangeListener(this, 1));
                        // buildDialog replaces viewChangeTracker with one rooted at this layout,
                        // and it restores the tracked originals from savedInstanceState when there
                        // is one.
                        dialog = buildDialog(holder, root, 2131886420, savedInstanceState);
                        // The show listener gets both the dialog and the binding, with kind 0
                        // selecting its checkbox-dialog behaviour.
                        dialog.setOnShowListener(new DialogShowListener(this, dialog, binding, 0));
                        return dialog;
                    }
                    // Reached only through a break above; getResourceName turns the failing id
                    // into its resource name for the message.
                    throw new NullPointerException(
                            "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                }
                // Leaving the switch with a null view model falls through to the fallback dialog.
                break;
            }
            default: {
                final MealViewModel mealViewModel;
                // Same rule as kind 0: with no MealViewModel.instance the view model stays null
                // and the fallback dialog is used.
                if (MealViewModel.instance == null) {
                    mealViewModel = null;
                } else {
                    final DelegatingHolder factory = FactoryBuilder.fromInitializers(
                            new InitializerEntry(MealViewModel.class, new ViewModelFactory(3)));
                    mealViewModel = (MealViewModel) new TimerNavigator(this, factory)
                            .get(MealViewModel.class);
                }
                viewModel = mealViewModel;
                // This kind also needs the arguments, because the title resource is read from its "title_id"
                // entry.
                if (mealViewModel != null && getArguments() != null) {
                    // Shares cachedInflater with the other branch and with other
                    // BaseDialogFragment subclasses' code, so it is created at most once per
                    // fragment instance.
                    LayoutInflater inflater = this.cachedInflater;
                    if (inflater == null) {
                        inflater = onGetLayoutInflater(null);
                        this.cachedInflater = inflater;
                    }
                    final View view = inflater.inflate(2131492918, null, false);
                    int missingId;
                    bound:
                    {
                        missingId = 2131296586;
                        final TextView nameText = (TextInputEditText) Preconditions.findChildViewById(view, missingId);
                        if (nameText == null) break bound;
                        missingId = 2131296587;
                        final TextInputEditText notesText = (TextInputEditText) Preconditions.findChildViewById(view, missingId);
                        if (notesText == null) break bound;
                        missingId = 2131296588;
                        // This view is only checked for presence and is not kept in the binding.
                        if ((TextInputLayout) Preconditions.findChildViewById(view, missingId) == null) break bound;
                        missingId = 2131296628;
                        final TextInputLayout nameLayout = (TextInputLayout) Preconditions.findChildViewById(view, missingId);
                        if (nameLayout == null) break bound;

                        final LinearLayout root = (LinearLayout) view;
                        final TimerNavigator binding = new TimerNavigator(root, nameText, notesText, nameLayout, 26);
                        // Bundle.getInt returns 0 when "title_id" is absent, and that 0 would then
                        // be used as both the header text resource and the buildDialog title
                        // resource.
                        final int titleId = getArguments().getInt("title_id");
                        final Context context = requireContext();
                        final MealsViewHolder holder = new MealsViewHolder(context, 20);
                        ((AlertParams) ((DialogBuilder) holder.builder).params).view = root;
                        ((TextView) ((FourViewBinding) holder.titleViews).text).setText(titleId);
                        holder.setPositiveButton(2131886128, null);
                        holder.setNegativeButton(2131886121, null);
                        // Both fields are filled from the view model before buildDialog, so the
                        // tracker created there records these values as the originals.
                        nameText.setText(((MealViewModel) viewModel).name);
                        notesText.setText(((MealViewModel) viewModel).notes);
                        dialog = buildDialog(holder, root, titleId, savedInstanceState);
                        // Kind 1 selects the name-and-notes behaviour of the show listener.
                        dialog.setOnShowListener(new DialogShowListener(this, dialog, binding, 1));
                        return dialog;
                    }
                    throw new NullPointerException(
                            "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                }
                break;
            }
        }
        // Reached when the view model is null, or for kinds other than 0 when the arguments are null.
        dialog = createFallbackDialog();
        // The fallback dialog's show listener dismisses this fragment as soon as it appears.
        return dialog;
    }

    public abstract void applyChanges(String newName, String newNotes);

    public abstract void applyFlag(String newPendingTag, boolean newHasBeenChanged);

    /**
     * Fixed at construction; it selects the seeded view model, the layout, the title source and
     * the show listener kind.
     */
    public final int kind;
}
