package app.drawer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/** The drawer layout of the main screen. */
public class SideDrawer extends f0.g_2 {

    public SideDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Locked, the drawer stays closed and ignores swipes; unlocked, it follows the user. */
    public final void setLocked(boolean locked) {
        setDrawerLockMode(locked ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }
}
