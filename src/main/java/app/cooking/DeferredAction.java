/*
 * When run, scrolls a CookMealFragment's recycler view to position arg. Every kind value takes the
 * same default branch, so target must always be that fragment.
 */
package app.cooking;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.CookMealFragment;

public final class DeferredAction implements Runnable {
    public final Object target;
    public final int arg;
    public final int kind;

    public DeferredAction(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                ((RecyclerView) ((CookMealFragment) target).binding.recycler).scrollToPosition(arg);
                break;
        }
    }
}
