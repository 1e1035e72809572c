package app.cooking;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.ui2.CookMealFragment;

/**
 * kind chooses how target is cast, so a mismatched pair fails with ClassCastException only when
 * run.
 */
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
            case 0:
                ((AttributeInflater) target).deliver(arg);
                break;
            case 1:
                SideSheetBehavior behavior = (SideSheetBehavior) target;
                View sideSheet = (View) behavior.viewRef.get();
                // Settling is skipped when the side sheet view is no longer referenced.
                if (sideSheet != null) {
                    behavior.startSettling(sideSheet, arg, false);
                    break;
                }
                break;
            // Any kind other than 0 or 1 expects a CookMealFragment.
            default:
                ((RecyclerView) ((CookMealFragment) target).binding.recyclerView).i0(arg);
                break;
        }
    }
}
