package app.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/** The drawer layout of the main screen. */
public class SideDrawer extends DrawerLayout {

    public SideDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Locked, the drawer stays closed and ignores swipes; unlocked, it follows the user. */
    public final void setLocked(boolean locked) {
        setDrawerLockMode(locked ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /** The drawer child whose gravity matches, or null. */
    public final View findDrawer(int gravity) {
        int absGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childGravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
            if ((Gravity.getAbsoluteGravity(childGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == absGravity) {
                return child;
            }
        }
        return null;
    }
}
