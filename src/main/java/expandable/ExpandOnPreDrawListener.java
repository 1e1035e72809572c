/*
 * Runs once, on the first pre-draw pass after it is registered: it first removes itself from the
 * anchor's view tree observer so it does not fire again. Then, only when the behavior's w field
 * equals the expandedState captured at construction, it calls the behavior's v with the floating
 * view, the anchor, a value read from the button and false. Returning false cancels that one draw
 * pass.
 */
package expandable;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import fab.FloatingView;

public final class ExpandOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View anchor;
    public final ExpandableBehavior behavior;
    public final FloatingView fab;
    public final int expandedState;

    public ExpandOnPreDrawListener(ExpandableBehavior expandableBehavior, View view, int expandedState, FloatingView floatingView) {
        this.behavior = expandableBehavior;
        this.anchor = view;
        this.expandedState = expandedState;
        this.fab = floatingView;
    }

    @Override
    public final boolean onPreDraw() {
        this.anchor.getViewTreeObserver().removeOnPreDrawListener(this);
        ExpandableBehavior behavior = this.behavior;
        if (behavior.w == this.expandedState) {
            FloatingView floatingView = this.fab;
            // The cast requires the stored FloatingView to be a FloatingActionButton at runtime,
            // or a ClassCastException is thrown.
            behavior.v((View) floatingView, this.anchor, ((FloatingActionButton) floatingView).K.b, false);
        }
        return false;
    }
}
