package app.launcher;

import android.view.View;
import android.widget.TextView;

import app.ui2.EditMealFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Small callback whose kind picks its job. Kind 3 observes an EditMealFragment's empty flag and
 * shows the info hint while the meal has no ingredients; kind 7 keeps the CookMealViewModel a
 * CookingClock reports to; kind 6 configures the welcome pages' tabs (page dots: nothing to set);
 * kind 4 is a toolbar navigation click that runs its target (the cook screen's back action).
 */
public final class LauncherHelper implements androidx.lifecycle.Observer, TabLayoutMediator.TabConfigurationStrategy,
        View.OnClickListener {
    public final int kind;
    public final Object target;

    public LauncherHelper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 3: {
                EditMealFragment fragment = (EditMealFragment) target;
                boolean empty = (Boolean) value;
                ((TextView) fragment.binding.info).setVisibility(empty ? View.VISIBLE : View.GONE);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
    }

    @Override
    public final void onClick(View view) {
        ((Runnable) target).run();
    }
}
