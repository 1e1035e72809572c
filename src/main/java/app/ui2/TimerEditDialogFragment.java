/*
 * Builds a dialog for editing one timer item and copies its inputs back into the item.
 * onCreateDialog gets an ItemViewModel from a factory-backed provider, and falls back to a
 * self-dismissing dialog when that view model or the arguments are missing. Otherwise it binds the
 * layout's views, fills them from the view model's item, decides whether the delay section starts
 * open, and stores the result in binding and dialog. After the dialog shows, TimerEditShowListener
 * wires the positive button to TimerEditClickListener, which calls saveInputs and then onSave.
 * onSaveInstanceState also calls saveInputs, so the item stays in step with the fields across
 * recreation.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cooking.timer.ItemViewModel;
import app.cooking.timer.ViewModelFactory;
import base.AlertDialogHandle;
import base.AlertParams;
import bindings.TimerEditBinding;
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
 * Abstract timer edit dialog; subclasses supply onSave to receive the edited TimerItem.
 */
public abstract class TimerEditDialogFragment extends BaseDialogFragment {

    /**
     * Set only when onCreateDialog completes the full layout; it stays null on the fallback path,
     * which the save-state check relies on.
     */
    public TimerEditBinding binding;
    /**
     * onCreateDialog replaces this with the provider's instance, which is null when the repository is not set.
     */
    public ItemViewModel viewModel = new ItemViewModel();
    /**
     * Assigned only on the full path, so the listeners that read it see null when the fallback
     * dialog is in use.
     */
    public AlertDialogHandle dialog;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The superclass call runs first and stores the tracker's original values; saveInputs then
        // copies the current fields into viewModel.item.
        super.onSaveInstanceState(outState);
        // The fallback dialog has no binding, so there is nothing to save.
        if (binding != null) saveInputs();
    }

    @Override
    public final Dialog onCreateDialog(final android.os.Bundle savedInstanceState) {
        final ItemViewModel itemViewModel;
        // A null ItemViewModel.instance leaves the view model null and leads to the fallback
        // dialog below.
        if (ItemViewModel.instance == null) {
            itemViewModel = null;
        } else {
            final DelegatingHolder factory = FactoryBuilder.fromInitializers(
                    new InitializerEntry(ItemViewModel.class, new ViewModelFactory(2)));
            itemViewModel = (ItemViewModel) new TimerNavigator(this, factory)
                    .get(ItemViewModel.class);
        }
        // The field seeded at construction is always replaced here, with null when the provider
        // was not used.
        viewModel = itemViewModel;

        // Kind 0 of TimerEditShowListener dismisses this fallback dialog as soon as it is shown.
        if (viewModel == null || getArguments() == null)
            return createFallbackDialog();

        // The inflater is created once and kept in cachedInflater for reuse.
        LayoutInflater inflater = this.cachedInflater;
        // The inflater is shared with BaseDialogFragment's cachedInflater field, so any earlier
        // creation on this fragment is reused.
        if (inflater == null) {
            inflater = onGetLayoutInflater(null);
            this.cachedInflater = inflater;
        }
        final View view = inflater.inflate(2131492917, null, false);
        // missingId is updated before each lookup so the exception after the block names the view
        // that failed.
        int missingId;
        bound:
        {
            missingId = 2131296333;
            final ConstraintLayout delayLayout = (ConstraintLayout) Preconditions.findChildViewById(view, missingId);
            if (delayLayout == null) break bound;
            missingId = 2131296334;
            final LinearLayout delayHeader = (LinearLayout) Preconditions.findChildViewById(view, missingId);
            if (delayHeader == null) break bound;
            missingId = 2131296388;
            final ScalableCheckBox pauseFinishedCheckBox = (ScalableCheckBox) Preconditions.findChildViewById(view, missingId);
            if (pauseFinishedCheckBox == null) break bound;
            missingId = 2131296389;
            final ScalableCheckBox pauseOnStartCheckBox = (ScalableCheckBox) Preconditions.findChildViewById(view, missingId);
            if (pauseOnStartCheckBox == null) break bound;
            missingId = 2131296390;
            final ScalableCheckBox finishNameCheckBox = (ScalableCheckBox) Preconditions.findChildViewById(view, missingId);
            if (finishNameCheckBox == null) break bound;
            missingId = 2131296412;
            // Several lookups, such as this one, only check that the view exists; these views are
            // not passed to the binding.
            if ((TextInputLayout) Preconditions.findChildViewById(view, missingId) == null) break bound;
            missingId = 2131296413;
            final TextInputEditText cookingTimeText = (TextInputEditText) Preconditions.findChildViewById(view, missingId);
            if (cookingTimeText == null) break bound;
            missingId = 2131296467;
            final TextInputEditText endBeforeText = (TextInputEditText) Preconditions.findChildViewById(view, missingId);
            if (endBeforeText == null) break bound;
            missingId = 2131296468;
            if ((TextInputLayout) Preconditions.findChildViewById(view, missingId) == null) break bound;
            missingId = 2131296488;
            final TextInputLayout finishNameLayout = (TextInputLayout) Preconditions.findChildViewById(view, missingId);
            if (finishNameLayout == null) break bound;
            missingId = 2131296489;
            final TextInputEditText finishNameText = (TextInputEditText) Preconditions.findChildViewById(view, missingId);
            if (finishNameText == null) break bound;
            missingId = 2131296490;
            if ((LinearLayout) Preconditions.findChildViewById(view, missingId) == null) break bound;
            missingId = 2131296532;
            final ImageView expandIcon = (ImageView) Preconditions.findChildViewById(view, missingId);
            if (expandIcon == null) break bound;
            missingId = 2131296542;
            final TextInputEditText nameText = (TextInputEditText) Preconditions.findChildViewById(view, missingId);
            if (nameText == null) break bound;
            missingId = 2131296543;
            final TextInputEditText notesText = (TextInputEditText) Preconditions.findChildViewById(view, missingId);
            if (notesText == null) break bound;
            missingId = 2131296628;
            final TextInputLayout nameLayout = (TextInputLayout) Preconditions.findChildViewById(view, missingId);
            if (nameLayout == null) break bound;
            missingId = 2131296647;
            if ((TextInputLayout) Preconditions.findChildViewById(view, missingId) == null) break bound;
            missingId = 2131296751;
            if ((LinearLayout) Preconditions.findChildViewById(view, missingId) == null) break bound;
            missingId = 2131296780;
            final TextInputEditText startAfterText = (TextInputEditText) Preconditions.findChildViewById(view, missingId);
            if (startAfterText == null) break bound;
            missingId = 2131296781;
            if ((TextInputLayout) Preconditions.findChildViewById(view, missingId) == null) break bound;

            // The inflated root must be a ScrollView, or this cast throws ClassCastException.
            final ScrollView root = (ScrollView) view;
            binding = new TimerEditBinding(root, delayLayout, delayHeader,
                    pauseFinishedCheckBox, pauseOnStartCheckBox, finishNameCheckBox, cookingTimeText,
                    endBeforeText, finishNameLayout, finishNameText, expandIcon, nameText, notesText,
                    nameLayout, startAfterText);

            // Restore all previous text and flag settings.
            final TimerItem item = viewModel.item;
            // With no item the text fields keep their layout defaults.
            if (item != null) {
                ((TextInputEditText) binding.nameText).setText(viewModel.item.startName);
                ((TextInputEditText) binding.notesText).setText(viewModel.item.notes);
                ((TextInputEditText) binding.cookingTimeText).setText(String.valueOf(viewModel.item.cookingTime));
                ((TextInputEditText) binding.startAfterText).setText(String.valueOf(viewModel.item.startAfter));
                ((TextInputEditText) binding.endBeforeText).setText(String.valueOf(viewModel.item.endBefore));
            }

            // The finish name decides the initial state: with none, its field is hidden and the
            // pause-finished checkbox is made invisible but keeps its space; with one, the text is
            // filled in and the box is checked.
            final TimerItem toggles = viewModel.item;
            // Null and an empty finish name are treated differently: "" counts as present, so the
            // field is shown and the box checked.
            final String name;
            // If an item has a finish name, set it immediately.
            if (toggles == null || (name = toggles.finishName) == null) {
                ((TextInputLayout) binding.finishNameLayout).setVisibility(View.GONE);
                ((ScalableCheckBox) binding.pauseFinishedCheckBox).setVisibility(View.INVISIBLE);

                ((ScalableCheckBox) binding.finishNameCheckBox).setChecked(false);
            } else {
                ((TextInputEditText) binding.finishNameText).setText(name);
                ((ScalableCheckBox) binding.finishNameCheckBox).setChecked(true);
            }

            ((ScalableCheckBox) binding.finishNameCheckBox).addOnCheckedChangeListener(new CheckedChangeListener(this, 2));

            ((ScalableCheckBox) binding.pauseOnStartCheckBox).setChecked(viewModel.item != null && viewModel.item.pauseOnStart);
            ((ScalableCheckBox) binding.pauseFinishedCheckBox).setChecked(viewModel.item != null && viewModel.item.pauseFinishedItem);

            // Expand the delay section only when a delay or a finish name is set.
            binding.delayLayout.setVisibility(View.GONE);
            // No item keeps the section GONE; for example startAfter 0 and endBefore 5 with the
            // box unchecked opens it, while startAfter 0 and endBefore 0 with the box unchecked
            // leaves it shut.
            if (viewModel.item != null) {
                // Both branches give the same result, so the section opens whenever the
                // finish-name box is checked or either delay is non-zero.
                if (!((ScalableCheckBox) binding.finishNameCheckBox).checkBox.isChecked() && (
                        viewModel.item.startAfter != 0 || viewModel.item.endBefore != 0)) {
                    binding.delayLayout.setVisibility(View.VISIBLE);
                    // This icon must match the expanded image TimerEditClickListener sets, or
                    // toggling would show the wrong image after the first tap.
                    binding.expandIcon.setImageResource(2131230902);
                } else if (((ScalableCheckBox) binding.finishNameCheckBox).checkBox.isChecked()) {
                    binding.delayLayout.setVisibility(View.VISIBLE);
                    binding.expandIcon.setImageResource(2131230902);
                }
            }

            // Tapping the header toggles the delay section through TimerEditClickListener kind 1.
            binding.delayHeader.setOnClickListener(new TimerEditClickListener(this, 1));

            // The title resource comes from the arguments' "title_id" entry.
            final int titleRes = getArguments().getInt("title_id");
            // The header shows titleRes directly, and buildDialog takes the same id so the tracker
            // can add its change marker to that title.
            final Context context = requireContext();
            final MealsViewHolder holder = new MealsViewHolder(context, 20);
            ((TextView) ((FourViewBinding) holder.titleViews).text).setText(titleRes);
            ((AlertParams) ((DialogBuilder) holder.builder).params).view = root;
            // Both buttons get null listeners here; the positive button's real handler is attached
            // after show, so the default auto-dismiss never runs on a blank name.
            holder.setPositiveButton(2131886128, null);
            holder.setNegativeButton(2131886121, null);
            // dialog must be assigned here, because TimerEditShowListener and TimerEditClickListener
            // read fragment.dialog.
            dialog = buildDialog(holder, root, titleRes, savedInstanceState);
            // Kind 1 makes the show listener attach the validating save handler to the positive
            // button.
            dialog.setOnShowListener(new TimerEditShowListener(this, 1));
            return dialog;
        }
        // Reached only through a break; getResourceName turns the failing id into a readable name
        // for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Updates the view model's item from the dialog's inputs, trimming texts and
     * creating the item if there is none yet.
     * */
    public final void saveInputs() {
        // binding must already be set, which happens only when onCreateDialog built the full dialog.
        final String name = ((TextInputEditText) binding.nameText).getText().toString().trim();
        // The item is created on first save, so a dialog that opened with no item still produces
        // one.
        if (viewModel.item == null) viewModel.item = new TimerItem();
        viewModel.item.startName = name;

        final Editable startNotes = ((TextInputEditText) binding.notesText).getText();
        // When getText is null the previous notes value is kept rather than cleared.
        if (startNotes != null)
            viewModel.item.notes = ((TextInputEditText) binding.notesText).getText().toString().trim();

        // Empty or unparsable fields store 0; for example "abc" becomes 0 and "12.9" becomes 12.
        final int cookingTime = parseIntOrZero(((TextInputEditText) binding.cookingTimeText).getText());
        viewModel.item.cookingTime = cookingTime;

        final int startAfter = parseIntOrZero(((TextInputEditText) binding.startAfterText).getText());
        viewModel.item.startAfter = startAfter;

        final int endBefore = parseIntOrZero(((TextInputEditText) binding.endBeforeText).getText());
        viewModel.item.endBefore = endBefore;

        viewModel.item.pauseOnStart = ((ScalableCheckBox) binding.pauseOnStartCheckBox).checkBox.isChecked();
        viewModel.item.pauseFinishedItem = ((ScalableCheckBox) binding.pauseFinishedCheckBox).checkBox.isChecked();

        // An unchecked box stores null, which onCreateDialog reads as no finish name. A checked box with empty
        // text stores "".
        if (((ScalableCheckBox) binding.finishNameCheckBox).checkBox.isChecked())
            viewModel.item.finishName = ((TextInputEditText) binding.finishNameText).getText().toString().trim();
        else viewModel.item.finishName = null;
    }

    /**
     * Parses the number in an input field, dropping any decimals.
     *
     * @param input The Editable from the EditText (can be null)
     * @return Parsed integer value if valid, otherwise 0
     */
    public static int parseIntOrZero(final Editable input) {
        // Any parse exception, including NumberFormatException, is swallowed and ends in the
        // default return.
        try {
            // Null and empty input skip parsing and return 0.
            if (input != null && input.length() != 0)
                // Allow decimal input, which is truncated.
                return (int) Double.parseDouble(input.toString());
        } catch (Exception ignored) {
            // Default to 0 if parsing fails.
        }
        // The cast truncates toward zero, so "-3.7" gives -3, and values beyond int range clamp,
        // so "1e10" gives Integer.MAX_VALUE; "NaN" parses without error and casts to 0.
        return 0;
    }

    /**
     * Called with viewModel.item right after saveInputs, so the item passed in reflects the
     * dialog's current fields.
     */
    public abstract void onSave(final TimerItem timer);
}
