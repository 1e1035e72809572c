package base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * What a DialogBuilder puts into the dialog it creates. A text left null leaves that button out.
 */
public final class AlertParams {

    /** The builder's themed context, for looking up texts. */
    public final Context context;

    /** Shown in place of the standard title when not null. */
    public View customTitleView;

    /** The dialog's content view. */
    public View view;

    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;

    public AlertParams(Context context) {
        this.context = context;
    }
}
