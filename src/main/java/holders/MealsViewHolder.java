package holders;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.Preconditions;
import base.AlertParams;
import builders.DialogBuilder;
import bindings.FourViewBinding;

/**
 * The parts of an edit dialog before it is created: its builder and the custom title views
 * (dialog_title layout) the builder shows in place of the standard title.
 */
public final class MealsViewHolder {

    /** The DialogBuilder. */
    public final Object builder;
    /** The title views, a FourViewBinding (root, button the close icon, view the title icon, text the title text). */
    public final Object titleViews;
    public final int kind;

    public MealsViewHolder(Context context, int kind) {
        this.kind = kind;
        builder = new DialogBuilder(context);
        final View title = LayoutInflater.from(context).inflate(2131492916, null, false);
        titleViews = new FourViewBinding((LinearLayout) title,
                (ImageView) Preconditions.findChildViewById(title, 2131296335),
                (ImageView) Preconditions.findChildViewById(title, 2131296336),
                (TextView) Preconditions.findChildViewById(title, 2131296337), 25, false);
    }

    public void setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        final AlertParams params = (AlertParams) ((DialogBuilder) builder).params;
        params.positiveButtonText = params.context.getText(textRes);
        params.positiveButtonListener = listener;
    }

    public void setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        final AlertParams params = (AlertParams) ((DialogBuilder) builder).params;
        params.negativeButtonText = params.context.getText(textRes);
        params.negativeButtonListener = listener;
    }
}
