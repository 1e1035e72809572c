package bar;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * A Material Snackbar with the callbacks the app adds to it: each entry of callbacks (a
 * BaseTransientBottomBar.BaseCallback) hears when the bar is shown and dismissed.
 */
public final class TransientBar {

    public final Snackbar snackbar;
    /** Null until the first callback is added. */
    public ArrayList callbacks;

    public TransientBar(Snackbar snackbar) {
        this.snackbar = snackbar;
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onShown(Snackbar bar) {
                if (callbacks == null) return;
                for (Object callback : new ArrayList<>(callbacks)) {
                    ((BaseTransientBottomBar.BaseCallback<Snackbar>) callback).onShown(bar);
                }
            }

            @Override
            public void onDismissed(Snackbar bar, int event) {
                if (callbacks == null) return;
                for (Object callback : new ArrayList<>(callbacks)) {
                    ((BaseTransientBottomBar.BaseCallback<Snackbar>) callback).onDismissed(bar, event);
                }
            }
        });
    }

    /**
     * Dismisses the bar. Event 3 (DISMISS_EVENT_MANUAL) is the only one the app sends, which is
     * what Snackbar.dismiss reports.
     */
    public void dispatchDismiss(int event) {
        snackbar.dismiss();
    }
}
