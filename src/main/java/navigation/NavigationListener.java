package navigation;

import app.ui2.CookMealFragment;

/**
 * Kind 26: the cook screen's toolbar back icon (TaskRunnable 7 hands it to the toolbar through
 * LauncherHelper kind 4). It presses back, so the screen's back handling runs: a running cook
 * offers to pause first (CookMealFragment.shouldShowToolbar), otherwise the meals list returns.
 */
public final class NavigationListener implements Runnable {
    public final CookMealFragment fragment;
    public final int kind;

    public NavigationListener(CookMealFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.g() != null) {
            fragment.g().getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
