package app.ui2;

/**
 * Runs once the dialog is shown. Kind 0 calls dismiss() on the fragment; any other kind
 * wires the positive button.
 */
public final class TimerEditShowListener implements android.content.DialogInterface.OnShowListener {
    @Override
    public final void onShow(final android.content.DialogInterface dialog) {
        switch (kind) {
            case 0:
                fragment.dismiss();
                break;
            default: {
                final TimerEditDialogFragment fragment = (TimerEditDialogFragment) this.fragment;

                // -1 is the positive button. Its listener is set after show, so
                // TimerEditClickListener can leave the dialog open on a blank name.
                fragment.dialog.getButton(-1).setOnClickListener(
                        new TimerEditClickListener(fragment, 0));

                break;
            }
        }
    }

    public TimerEditShowListener(final BaseDialogFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final int kind;
    public final BaseDialogFragment fragment;
}
