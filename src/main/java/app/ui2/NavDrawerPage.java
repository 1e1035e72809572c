/*
 * A page bound to MainActivity's navigation drawer. The constructor inflates a toolbar, sets it up
 * with a menu, a navigation icon and a title, and keeps the activity's drawer. The navigation
 * button toggles the start-side drawer, and back closes that drawer when it is open, reporting
 * whether the press was used.
 */
package app.ui2;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.GravityCompat;

import app.drawer.SideDrawer;
import app.page.BottomSheetDialog;
import ui.SnackbarHelper;
import com.fentaria.cookingtimer.MainActivity;
import com.fentaria.cookingtimer.NavDrawer;
import com.google.android.material.appbar.MaterialToolbar;

public final class NavDrawerPage extends BottomSheetDialog
{
    public final NavDrawer navDrawer;

    public NavDrawerPage(MainActivity mainActivity)
    {
        super(6);
        MaterialToolbar toolbar = (MaterialToolbar)SnackbarHelper.inflate(LayoutInflater.from(mainActivity)).target;
        this.setup(mainActivity, toolbar, 2131623937);
        this.setNavigationIcon(mainActivity, 2131230909, 2131886186);
        ((MaterialToolbar)this.toolbar).setTitle(2131886110);
        // The binding's drawer must be a NavDrawer for this cast.
        this.navDrawer = (NavDrawer)mainActivity.binding.navDrawer;
    }

    @Override
    public final boolean onBackPressed(MainActivity mainActivity)
    {
        // The superclass handler always runs first, but its result is ignored; only the drawer's
        // state decides the return value.
        super.onBackPressed(mainActivity);
        SideDrawer navDrawer = this.navDrawer;

        // Close the start drawer if it is open
        View drawerView = navDrawer.findDrawer(8388611);
        // 8388611 is Gravity.START; when no drawer has that gravity, findDrawer yields null and
        // the drawer counts as closed.
        boolean drawerOpen = drawerView != null ? navDrawer.isDrawerOpen(drawerView) : false;
        if(drawerOpen)
        {
            navDrawer.closeDrawer(GravityCompat.START, true);
            // True tells the caller the back press was used to close the drawer.
            return true;
        }

        return false;
    }

    @Override
    public final void onNavigationClick(MainActivity mainActivity)
    {
        SideDrawer navDrawer = this.navDrawer;

        // Toggle the start drawer
        View drawerView = navDrawer.findDrawer(8388611);
        boolean drawerOpen = drawerView != null ? navDrawer.isDrawerOpen(drawerView) : false;

        if(drawerOpen)
        {
            navDrawer.closeDrawer(GravityCompat.START, true);
        }
        else
        {
            // The drawer is looked up again; if none has start gravity, opening fails with an
            // exception.
            View toOpen = navDrawer.findDrawer(8388611);
            int gravity = 8388611;

            if (toOpen != null)
            {
                navDrawer.openDrawer(toOpen);
            }
            else
            {
                throw new IllegalArgumentException("No drawer view found with gravity " + gravityToString(gravity));
            }
        }
    }

    /** The gravity's name for messages. */
    private static String gravityToString(int gravity)
    {
        // START (0x800003) contains LEFT's bits (3), so the message for 8388611 reads "LEFT".
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) return "LEFT";
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) return "RIGHT";
        // Other values fall back to hex, so TOP (0x30) gives "30".
        return Integer.toHexString(gravity);
    }
}
