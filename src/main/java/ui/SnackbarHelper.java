package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import app.cooking.CookingItemList;
import app.ui2.CookMealFragment;
import bar.TransientBar;
import com.fentaria.cookingtimer.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

/**
 * Holds one object for a screen, picked by kind: a snackbar made by make (target is its
 * TransientBar), a toolbar inflated by inflate (target is the MaterialToolbar), or a fragment
 * the screen's view model reaches it through (kind 25 the cook screen, whose mode and step
 * controls it updates; kind 26 the edit screen).
 */
public final class SnackbarHelper {

    public final Object target;
    public final int kind;

    public SnackbarHelper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** A snackbar on the view's nearest CoordinatorLayout (or root), not shown yet. */
    public static SnackbarHelper make(View view, int textRes, int duration) {
        return new SnackbarHelper(new TransientBar(Snackbar.make(view, textRes, duration)), 0);
    }

    public void setAction(int textRes, View.OnClickListener listener) {
        ((TransientBar) target).snackbar.setAction(textRes, listener);
    }

    public void show() {
        ((TransientBar) target).snackbar.show();
    }

    public boolean isShown() {
        return ((TransientBar) target).snackbar.isShown();
    }

    /** Inflates a screen's toolbar (layout toolbar_page). */
    public static SnackbarHelper inflate(LayoutInflater inflater) {
        return new SnackbarHelper((MaterialToolbar) inflater.inflate(R.layout.toolbar_page, null, false), 1);
    }

    /** Kind 25: shows the cook screen's buttons for the mode (1 stopped, 2 started, 3 paused). */
    public void setState(int mode) {
        CookMealFragment f = (CookMealFragment) target;
        if (f.binding == null) return;
        ((View) f.binding.fabPrimary).setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        ((View) f.binding.fabSecondary).setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        ((View) f.binding.fabTertiary).setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        ((View) f.binding.fabQuaternary).setVisibility(mode == 3 || (mode == 2 && CookingItemList.hasStartConfirm()) ? View.VISIBLE : View.GONE);
    }

    /** Kind 25: shows the cook screen's adjustment step on its step button. */
    public void onAdjustmentChanged() {
        CookMealFragment f = (CookMealFragment) target;
        if (f.binding != null && f.viewModel != null) {
            ((Button) f.binding.timeButton).setText(String.format(Locale.ENGLISH, "%d", f.viewModel.adjustmentMins));
        }
    }
}
