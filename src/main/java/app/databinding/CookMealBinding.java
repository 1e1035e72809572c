/*
 * Holds the views of the cook screen so that screen code can reach them by field instead of
 * looking each one up. The constructor stores every view it is given as it is. The help view is
 * the one exception: the constructor finds it by id inside root, so root must already hold the
 * inflated layout when the binding is built.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Views of the cook screen (layout cook_meal1_content). */
public final class CookMealBinding {
    /**
     * Root is also the parent searched for helpView, so it must be the layout's outer view.
     */
    public final CoordinatorLayout root;
    public final LinearLayout header;
    public final Button timeButton;
    public final LinearLayout bottomBar;
    public final FloatingActionButton fabPrimary;
    public final FloatingActionButton fabSecondary;
    public final FloatingActionButton fabTertiary;
    public final FloatingActionButton fabQuaternary;
    public final FloatingActionButton fabExtra;
    public final FloatingActionButton fabMore;
    public final View helpView;
    public final RecyclerView recycler;
    public final TextView emptyText;
    public final TextView timeView;
    public final ConstraintLayout footer;

    public CookMealBinding(CoordinatorLayout root, LinearLayout header, Button timeButton, LinearLayout bottomBar,
            FloatingActionButton fabPrimary, FloatingActionButton fabSecondary, FloatingActionButton fabTertiary,
            FloatingActionButton fabQuaternary, FloatingActionButton fabExtra, FloatingActionButton fabMore,
            RecyclerView recycler, TextView emptyText, TextView timeView, ConstraintLayout footer) {
        this.root = root;
        this.header = header;
        this.timeButton = timeButton;
        this.bottomBar = bottomBar;
        this.fabPrimary = fabPrimary;
        this.fabSecondary = fabSecondary;
        this.fabTertiary = fabTertiary;
        this.fabQuaternary = fabQuaternary;
        this.fabExtra = fabExtra;
        this.fabMore = fabMore;
        // findViewById returns null when no view under root has this id, so helpView can be null
        // even though the other fields are set.
        this.helpView = root.findViewById(2131296513);
        this.recycler = recycler;
        this.emptyText = emptyText;
        this.timeView = timeView;
        this.footer = footer;
    }
}
