package app.callbacks;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.launch.MealsViewHolder;
import app.ui2.ActionRegistry;

/**
 * Start-up callbacks of MainActivity. Kind 26: the splash stays while the loader runs (its
 * pending-task registry is set until the loader ends). Kind 27: the main layout is padded by
 * the system bars.
 */
public final class StartupCallback implements MealsViewHolder.KeepCondition, OnApplyWindowInsetsListener {
    public final int kind;

    public StartupCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean shouldKeepOnScreen() {
        return ActionRegistry.registry != null;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }
}
