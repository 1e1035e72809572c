package f0;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * DrawerLayout under its short name.
 */
public class g_2 extends DrawerLayout {

    public g_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The drawer child whose gravity matches, or null. */
    public final View f(int gravity) {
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

    /** Closes the start drawer. */
    public final void d(boolean animate) {
        View drawer = f(GravityCompat.START);
        if (drawer != null) {
            closeDrawer(drawer, animate);
        }
    }

    /** openDrawer */
    public final void o(View drawerView) {
        openDrawer(drawerView);
    }

    /** Whether the drawer view is open. */
    public static boolean m(View drawerView) {
        return ((DrawerLayout) drawerView.getParent()).isDrawerOpen(drawerView);
    }

    /** The gravity's name for messages. */
    public static String j(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) return "LEFT";
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) return "RIGHT";
        return Integer.toHexString(gravity);
    }
}
