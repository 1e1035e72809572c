package builders;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.TypedValue;

import base.AlertDialogHandle;
import base.AlertParams;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.dialog.MaterialDialogs;

/**
 * Builds the app's alert dialogs with Material's alert dialog theme and background. Callers fill
 * params, then call create.
 */
public class DialogBuilder extends MaterialAlertDialogBuilder {

    /** The dialog's parameters (an AlertParams). */
    public final Object params;

    public DialogBuilder(Context context) {
        super(context);
        params = new AlertParams(getContext());
    }

    /**
     * Creates the dialog from params. Like the Material builder, it takes the Material alert
     * dialog theme and puts the themed background with its insets behind the dialog.
     */
    @Override
    public AlertDialogHandle create() {
        final AlertParams p = (AlertParams) params;
        final Context context = getContext();
        final TypedValue theme = new TypedValue();
        context.getTheme().resolveAttribute(
                com.google.android.material.R.attr.materialAlertDialogTheme, theme, true);
        final AlertDialogHandle dialog = new AlertDialogHandle(context, theme.resourceId);
        if (p.customTitleView != null) {
            dialog.setCustomTitle(p.customTitleView);
        }
        if (p.view != null) {
            dialog.setView(p.view);
        }
        if (p.positiveButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveButtonText, p.positiveButtonListener);
        }
        if (p.negativeButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeButtonText, p.negativeButtonListener);
        }
        if (p.neutralButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, p.neutralButtonText, p.neutralButtonListener);
        }
        final Rect insets = MaterialDialogs.getDialogBackgroundInsets(context,
                androidx.appcompat.R.attr.alertDialogStyle,
                com.google.android.material.R.style.MaterialAlertDialog_MaterialComponents);
        dialog.getWindow().setBackgroundDrawable(MaterialDialogs.insetDrawable(getBackground(), insets));
        return dialog;
    }
}
