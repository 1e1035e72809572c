package callbacks;

import app.ui2.EditMealFragment;

/**
 * Kind 27: the edit screen's toolbar close icon (EditMealFragment hands it to the toolbar through
 * PairCallback kind 7). It presses back, so the screen's back handling runs: a meal just made
 * goes on to its cook screen (EditMealFragment.shouldShowToolbar), otherwise the meals list
 * returns.
 */
public final class SingleCallback implements Runnable {
    public final EditMealFragment fragment;
    public final int kind;

    public SingleCallback(EditMealFragment fragment, int kind) {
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
