package callbacks;

import app.ui2.TimerBaseFragment;

/**
 * A screen's toolbar back or close icon: kind 26 the cook screen's (TaskRunnable 7 hands it to the
 * toolbar through LauncherHelper kind 4), kind 27 the edit screen's (EditMealFragment hands it on
 * through PairCallback kind 7). It presses back, so the screen's own back handling runs: a running
 * cook offers to pause first, a meal just made goes on to its cook screen, otherwise the meals list
 * returns.
 */
public final class SingleCallback implements Runnable {
    public final TimerBaseFragment fragment;
    public final int kind;

    public SingleCallback(TimerBaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
