package drawerlayout;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/** A drawer listener that needs only the opened and closed events. */
public interface DrawerListener extends DrawerLayout.DrawerListener {
    @Override
    default void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    default void onDrawerStateChanged(int newState) {
    }
}
