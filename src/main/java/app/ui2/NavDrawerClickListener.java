package app.ui2;

import android.view.View;

import com.fentaria.cookingtimer.NavDrawer;

/**
 * Click listener for the 4 options in the nav drawer; the chosen action runs once the drawer has closed.
 */
public final class NavDrawerClickListener implements View.OnClickListener {

    /**
     * The type of the current listener click.
     */
    public final int mode;

    /**
     * The current NavDrawer.
     */
    public final NavDrawer drawer;

    /**
     * Modes 0 to 3 map to NavDrawerAction modes 0 to 3.
     */
    public NavDrawerClickListener(final NavDrawer menu, final int type) {
        mode = type;
        drawer = menu;
    }

    /**
     * The action is only stored. NavDrawerDrawerListener runs it when the drawer reports closed
     * and drops it if it reports opened first.
     */
    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0:
                // show the Settings
                drawer.menuListener.pendingAction = new NavDrawerAction(drawer, 0);
                drawer.menuListener.drawer.close();
                return;
            case 1:
                // show the Welcome pages
                drawer.menuListener.pendingAction = new NavDrawerAction(drawer, 1);
                drawer.menuListener.drawer.close();
                return;
            case 2:
                // contact support
                drawer.menuListener.pendingAction = new NavDrawerAction(drawer, 2);
                drawer.menuListener.drawer.close();
                return;
            default:
                // rate the app
                drawer.menuListener.pendingAction = new NavDrawerAction(drawer, 3);
                drawer.menuListener.drawer.close();
                return;
        }
    }
}
