package app.ui;

import android.app.Activity;

import base.AlertDialogHandle;

import java.util.ArrayList;

/**
 * A dialog the app shows over an activity: prompts at start-up, help tips, notes. show queues the
 * screens and shows them one after another; a screen whose key is already queued is dropped.
 */
public abstract class DialogScreen {

    /** The screens waiting to be shown; the first one is on screen. */
    public static final ArrayList<DialogScreen> queue = new ArrayList<>();

    /** The activity the first queued screen is shown on. */
    static Activity shownOn;

    public final String key;

    public DialogScreen(String key) {
        this.key = key;
    }

    /** Builds the dialog, or returns null when there is nothing to show. */
    public abstract AlertDialogHandle createDialog(Activity activity);

    /** Called once the dialog is on screen. */
    public void onConfirm(Activity activity) {
    }

    /** Called once the dialog is on screen, after onConfirm. */
    public void recordLastRun(Activity activity) {
    }

    /** Called when the dialog has been closed. */
    public void onDismiss(Activity activity) {
    }

    public static void show(Activity activity, DialogScreen screen) {
        // A dialog left on an activity that has since been destroyed (recreated) never reports its
        // dismissal: its queue is dropped.
        if (shownOn != null && shownOn != activity && shownOn.isDestroyed()) {
            queue.clear();
        }
        for (DialogScreen queued : queue) {
            if (queued.key.equals(screen.key)) return;
        }
        queue.add(screen);
        if (queue.size() == 1) {
            showNext(activity);
        }
    }

    /** Shows the first queued screen; screens without a dialog are skipped. */
    static void showNext(final Activity activity) {
        while (!queue.isEmpty()) {
            final DialogScreen screen = queue.get(0);
            if (activity.isFinishing() || activity.isDestroyed()) {
                queue.clear();
                return;
            }
            final AlertDialogHandle dialog = screen.createDialog(activity);
            if (dialog == null) {
                queue.remove(0);
                continue;
            }
            dialog.setOnDismissListener(d -> {
                screen.onDismiss(activity);
                queue.remove(screen);
                showNext(activity);
            });
            shownOn = activity;
            dialog.show();
            screen.onConfirm(activity);
            screen.recordLastRun(activity);
            return;
        }
    }
}
