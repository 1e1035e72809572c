package base;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The alert dialog the app's dialog builders create. It is AndroidX's AlertDialog; the builder
 * applies the parameters to it.
 */
public class AlertDialogHandle extends AlertDialog {

    public AlertDialogHandle(Context context, int themeResId) {
        super(context, themeResId);
    }
}
