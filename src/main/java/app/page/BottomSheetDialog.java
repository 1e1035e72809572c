package app.page;

import android.view.MenuItem;
import android.view.View;

import app.ui2.HelpMenuItemListener;
import com.fentaria.cookingtimer.MainActivity;
import com.fentaria.cookingtimer.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * A screen's toolbar: the MaterialToolbar the activity shows (MainActivity.setToolbar), its
 * navigation icon, its menu with an action item and a help item, and the help text the help item
 * (and a screen's first-show tip) opens.
 */
public class BottomSheetDialog {

    public final int kind;
    public MaterialToolbar toolbar;
    /** The help text of the current menu (a string resource), or null when it has none. */
    public Integer helpTextId;
    public View.OnClickListener navigationListener;

    public BottomSheetDialog(int kind) {
        this.kind = kind;
    }

    /** Takes the toolbar, sends its navigation clicks to onNavigationClick and shows the menu. */
    public void setup(final MainActivity activity, MaterialToolbar toolbar, int menuRes) {
        this.toolbar = toolbar;
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(activity));
        setMenu(activity, menuRes);
    }

    /** Replaces the toolbar's menu and wires its help item to the menu's help text. */
    public void setMenu(MainActivity activity, int menuRes) {
        toolbar.getMenu().clear();
        toolbar.inflateMenu(menuRes);
        helpTextId = helpTextOf(menuRes);
        final MenuItem help = toolbar.getMenu().findItem(R.id.toolbar_help);
        if (help != null) {
            help.setOnMenuItemClickListener(new HelpMenuItemListener(this, activity));
        }
    }

    /** The help text each toolbar menu's help item shows. */
    public static Integer helpTextOf(int menuRes) {
        if (menuRes == R.menu.toolbar_main) return R.string.help_meals;
        if (menuRes == R.menu.edit_meal) return R.string.help_edit_meal;
        if (menuRes == R.menu.cook) return R.string.help_cook_meal;
        return null;
    }

    public void setTitle(MainActivity activity, int titleRes) {
        toolbar.setTitle(titleRes);
    }

    public void setNavigationIcon(MainActivity activity, int iconRes, int descriptionRes) {
        toolbar.setNavigationIcon(iconRes);
        toolbar.setNavigationContentDescription(descriptionRes);
    }

    public void setNavigationListener(View.OnClickListener listener) {
        navigationListener = listener;
    }

    /** Shows the action item as an icon with the given title. */
    public void setAction(MainActivity activity, int iconRes, int titleRes) {
        final MenuItem action = toolbar.getMenu().findItem(R.id.toolbar_action);
        if (action != null) {
            action.setIcon(iconRes);
            action.setTitle(titleRes);
            action.setVisible(true);
        }
    }

    /** Shows the action item as text. */
    public void setActionText(MainActivity activity, int textRes) {
        final MenuItem action = toolbar.getMenu().findItem(R.id.toolbar_action);
        if (action != null) {
            action.setIcon(null);
            action.setTitle(textRes);
            action.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            action.setVisible(true);
        }
    }

    /** Returns true when the page handled the back press itself. */
    public boolean onBackPressed(MainActivity activity) {
        return false;
    }

    /** Runs the navigation listener; without one the navigation icon goes back. */
    public void onNavigationClick(MainActivity activity) {
        if (navigationListener != null) {
            navigationListener.onClick(toolbar);
        } else {
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
