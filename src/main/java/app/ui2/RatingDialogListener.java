/*
 * Stores a rating count when a dialog button is clicked: kind 0 stores -1, and any other kind
 * stores the value MathUtils.getLong returns for "deferred_rating_count" with 4.
 */
package app.ui2;

import util.MathUtils;

import android.content.DialogInterface;

public final class RatingDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public RatingDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                SettingsStore.saveRatingCount(-1L);
                break;

            default:
                // Whatever long comes back is narrowed to int inside saveRatingCount.
                SettingsStore.saveRatingCount(MathUtils.getLong("deferred_rating_count", 4));
                break;
        }
    }
}
