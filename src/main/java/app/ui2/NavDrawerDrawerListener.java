package app.ui2;

import android.view.View;

import com.fentaria.cookingtimer.NavDrawer;
import drawerlayout.DrawerListener;

/**
 * Listener for the Drawer, so the action can be delayed until it has closed.
 */
public final class NavDrawerDrawerListener implements DrawerListener {

    /**
     * The current action to be done after the Drawer has been closed.
     */
    public Runnable pendingAction = null;

    /**
     * A reference for the current NavDrawer.
     */
    public final NavDrawer drawer;

    /**
     * The constructor to get the current NavDrawer and listen for it.
     * @param navigation the current NavDrawer.
     */
    public NavDrawerDrawerListener(final NavDrawer navigation) {
        // The drawer is stored before this listener registers itself, so callbacks always see it.
        this.drawer = navigation;
        drawer.addDrawerListener(this);
    }


    @Override
    public final void onDrawerOpened(final View view) {
        // cleanup any pending old action
        pendingAction = null;
    }

    @Override
    public final void onDrawerClosed(final View view) {
        // run the action chosen before closing
        if (pendingAction != null) {
            // Runs before clearing. If run throws, the action stays pending for the next close.
            pendingAction.run();
            pendingAction = null;
        }
    }
}
