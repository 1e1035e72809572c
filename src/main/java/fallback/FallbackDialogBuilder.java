package fallback;

import android.content.Context;

import base.AlertDialogHandle;
import builders.DialogBuilder;

/**
 * Builds the empty dialog an edit dialog fragment returns when its view model or arguments are
 * gone (after the process was restarted); its show listener closes it at once.
 */
public final class FallbackDialogBuilder {

    public final Context context;

    public FallbackDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogHandle create() {
        return new DialogBuilder(context).create();
    }
}
