package app.ui2;

import android.view.View;

/**
 * A task picked by kind and run against an EditMealFragment, usually posted for later.
 */
public final class DelayedTaskRunnable implements Runnable {

    /**
     * Runs the task selected by {@code kind} for the owning fragment.
     * */
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final EditMealFragment fragment = this.fragment;
                // Clear the stored reference and post the pending task.
                if (fragment.sheetController != null) {
                    fragment.sheetController = null;
                    ((com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) fragment.binding.fab)
                            .postDelayed(fragment.refreshTask, 500L);
                }
                break;
            case 1:
                // Show the floating action button again.
                ((com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) this.fragment.binding.fab).setVisibility(View.VISIBLE);
                break;
            case 2:
                // Go back if the fragment is attached to an activity.
                final androidx.fragment.app.Fragment context = this.fragment;
                // getActivity() is checked here. Kinds 3 and above call requireActivity() without a check.
                if (context.getActivity() != null)
                    context.getActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                // Go back.
                this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    }

    public DelayedTaskRunnable(final EditMealFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final int kind;
    public final EditMealFragment fragment;
}
