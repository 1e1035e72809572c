package app.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * View lookups for the hand-written view bindings.
 */
public final class Preconditions {

    /**
     * The first view with the id below the root's direct children (each child itself included),
     * or null; the root itself is not matched.
     */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
