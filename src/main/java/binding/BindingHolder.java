/*
 * Inflates one cook-screen row and gathers its views in one holder. inflate looks up each child by
 * id and hands them to the constructor, with the inflated view as the root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentaria.cookingtimer.R;

/** Views of one cook-screen row (layout cook_meal_row); root is the row's ConstraintLayout. */
public final class BindingHolder {
    public final ConstraintLayout root;
    public final TextView name;
    public final TextView time;
    public final ImageView pauseIcon;
    public final ImageView notesIcon;

    public BindingHolder(ConstraintLayout root, TextView name, TextView time, ImageView pauseIcon, ImageView notesIcon) {
        this.root = root;
        this.name = name;
        this.time = time;
        this.pauseIcon = pauseIcon;
        this.notesIcon = notesIcon;
    }

    /**
     * attachToParent must be false for the root cast to hold. With true, LayoutInflater returns
     * the parent, not the row.
     */
    public static BindingHolder inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.cook_meal_row, parent, attachToParent);
        // findViewById returns null for an id absent from the layout, so such a field ends up null
        // instead of failing here.
        return new BindingHolder((ConstraintLayout) view, (TextView) view.findViewById(R.id.cook_row_name),
                (TextView) view.findViewById(R.id.cook_row_time), (ImageView) view.findViewById(R.id.cook_row_pause),
                (ImageView) view.findViewById(R.id.cook_row_notes));
    }
}
