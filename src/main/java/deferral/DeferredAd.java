package deferral;

import android.app.Activity;

import common.PopupAd;
import util.MathUtils;

/**
 * Shows the pop-up when the app comes back after being away for at least the hold-off.
 */
public final class DeferredAd {

    public final Object owner;
    /** When the activity last stopped; 0 when it has not stopped since the last start. */
    public long stoppedAt;

    public DeferredAd(PopupAd owner) {
        this.owner = owner;
    }

    /** Shows the loaded pop-up if the app was away for the hold-off (seconds, default 60). */
    public final boolean tryShow(Activity activity) {
        long away = System.currentTimeMillis() - stoppedAt;
        if (away < MathUtils.getLong("restore_popup_holdoff", 60L) * 1000L) return false;
        return ((PopupAd) owner).show(activity);
    }
}
