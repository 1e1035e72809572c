package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * DialogFragment under its short name: the app's dialogs override and call these members, each
 * of which maps to the real DialogFragment API.
 */
public class k_2 extends DialogFragment {
    /** The arguments (getArguments), taken when set and again when the dialog is created. */
    public Bundle B;
    /** The dialog's layout inflater once it has been made. */
    public LayoutInflater f0;
    /** Whether the dialog can be cancelled (isCancelable); it reaches the dialog when it is made. */
    public boolean x0 = true;
    /** The dialog while there is one (getDialog). */
    public Dialog C0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        B = getArguments();
        x0 = isCancelable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        C0 = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        C(outState);
    }

    /** onSaveInstanceState */
    public void C(Bundle outState) {
        setCancelable(x0);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        C0 = P(savedInstanceState);
        setCancelable(x0);
        return C0;
    }

    /** onCreateDialog */
    public Dialog P(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /** requireContext */
    public final android.content.Context J() {
        return requireContext();
    }

    /** getResources */
    public final android.content.res.Resources l() {
        return getResources();
    }

    /** Dismisses the dialog, allowing state loss when asked (dismissAllowingStateLoss). */
    public final void O(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    /** setArguments */
    public final void N(Bundle args) {
        setArguments(args);
        B = args;
    }

    /** onGetLayoutInflater */
    public final LayoutInflater z(Bundle savedInstanceState) {
        return onGetLayoutInflater(savedInstanceState);
    }
}
