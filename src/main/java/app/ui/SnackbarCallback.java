package app.ui;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

/**
 * Runs its task when the snackbar it is added to goes away, however it was dismissed.
 */
public final class SnackbarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {

    public final Runnable task;

    public SnackbarCallback(Runnable task) {
        this.task = task;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        task.run();
    }
}
