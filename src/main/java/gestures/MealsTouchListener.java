package gestures;

import android.view.MotionEvent;
import android.view.View;

import com.fentaria.cookingtimer.MealsView;

import bar.TransientBar;

/**
 * Touch listener of the meals list. A touch on the list ends the undo offer of a deleted meal:
 * the snackbar still shown is dismissed. The touch is never consumed, so scrolling, taps and drags
 * go on as usual.
 */
public final class MealsTouchListener implements View.OnTouchListener {
    public final int kind;
    public final MealsView view;

    public MealsTouchListener(MealsView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && view.pendingRefresh != null && view.pendingRefresh.isShown()) {
            ((TransientBar) view.pendingRefresh.target).dispatchDismiss(3);
        }
        return false;
    }
}
