package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.AlertDialogHandle;
import base.AlertParams;
import builders.DialogBuilder;
import bindings.FourViewBinding;
import fallback.FallbackDialogBuilder;
import holders.MealsViewHolder;
import form.FormValidator;
import app.ui.ViewClickListener;

import java.util.HashMap;

/**
 * Base for the edit dialogs. It builds the alert dialog with a custom title view and attaches a
 * ViewChangeTracker to the content.
 */
public class BaseDialogFragment extends androidx.fragment.app.DialogFragment {

    /**
     * Saves the tracked original values so that changes can still be detected after the
     * dialog is recreated.
     *
     * @param outState The Bundle to save the state into.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The dialog takes the fragment's cancelable flag again: its holder may have set its own.
        setCancelable(isCancelable());
        // The base state is saved before the tracker maps are added.
        super.onSaveInstanceState(outState);
        final FormValidator tracker = viewChangeTracker;
        // No tracker exists before buildDialog has run, for example when only the fallback dialog
        // was created.
        if (tracker == null) return;

        // The casts to HashMap give putSerializable a Serializable value.
        outState.putSerializable("Common:ViewChangeTracker:stringOriginal", (HashMap) tracker.stringOriginal);
        outState.putSerializable("Common:ViewChangeTracker:booleanOriginal", (HashMap) tracker.booleanOriginal);
        outState.putSerializable("Common:ViewChangeTracker:integerOriginal", (HashMap) tracker.integerOriginal);
    }

    /**
     * Creates the dialog from holder, with titleViews.root as the custom title. It then installs a
     * new tracker whose updater marks the title and cancelability. Each call replaces the previous
     * tracker.
     */
    public final AlertDialogHandle buildDialog(
            final MealsViewHolder holder, final ViewGroup root, final int titleRes, final Bundle savedInstanceState) {
        final DialogBuilder builder = (DialogBuilder) holder.builder;
        final FourViewBinding titleViews = (FourViewBinding) holder.titleViews;
        final LinearLayout titleLayout = (LinearLayout) titleViews.root;
        ((AlertParams) builder.params).customTitleView = titleLayout;
        final AlertDialogHandle dialog = builder.create();

        final ImageView icon = (ImageView) titleViews.button;
        // The icon is tinted to the title's text color and made clickable only while it is
        // visible.
        if (icon.getVisibility() == View.VISIBLE) {
            icon.setColorFilter(((TextView) titleViews.text).getCurrentTextColor());
            icon.setOnClickListener(new ViewClickListener(dialog, 6));
        }

        // titleRes must be a string resource. It is resolved through the dialog's context.
        final String title = dialog.getContext().getString(titleRes);

        viewChangeTracker = new FormValidator(
                root, savedInstanceState, new DialogStateUpdater(this, holder, title, dialog));

        return dialog;
    }

    /**
     * Used when the view model or the arguments are missing. Its show listener uses kind 0.
     */
    public final AlertDialogHandle createFallbackDialog() {
        final AlertDialogHandle fallbackDialog = new FallbackDialogBuilder(requireContext()).create();
        fallbackDialog.setOnShowListener(new TimerEditShowListener(this, 0));
        return fallbackDialog;
    }

    /**
     * Tracks the edits made in the dialog's views.
     * */
    public FormValidator viewChangeTracker;
    /** The dialog's layout inflater once it has been made. */
    public LayoutInflater cachedInflater;
}
