/*
 * Holds the timer edit dialog's views with their widget types. TimerEditClickListener reads
 * nameText and nameLayout to check the name before saving. It also shows or hides delayLayout and
 * swaps expandIcon's image to match.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentaria.common.customviews.ScalableCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The views of the timer item dialog (layout dialog_edit_item).
 */
public final class TimerEditBinding {
    public final ScrollView root;
    /**
     * Shown or hidden as a whole by the delay toggle. Its current visibility alone decides which
     * way the next toggle goes and which icon it sets.
     */
    public final ConstraintLayout delayLayout;
    public final LinearLayout delayHeader;
    public final ScalableCheckBox pauseFinishedCheckBox;
    public final ScalableCheckBox pauseOnStartCheckBox;
    public final ScalableCheckBox finishNameCheckBox;
    public final TextInputEditText cookingTimeText;
    public final TextInputEditText endBeforeText;
    public final TextInputLayout finishNameLayout;
    public final TextInputEditText finishNameText;
    /**
     * Its image follows delayLayout: the collapsed image while the section is gone, the expanded
     * one while it is visible.
     */
    public final ImageView expandIcon;
    /**
     * A name that trims to empty blocks saving. The error appears on nameLayout, not on this
     * field.
     */
    public final TextInputEditText nameText;
    public final TextInputEditText notesText;
    public final TextInputLayout nameLayout;
    public final TextInputEditText startAfterText;

    /**
     * Arguments are stored in the given order. Six share the type TextInputEditText and three
     * share ScalableCheckBox, so a swapped pair compiles but binds the wrong field.
     */
    public TimerEditBinding(ScrollView root, ConstraintLayout delayLayout, LinearLayout delayHeader,
                            ScalableCheckBox pauseFinishedCheckBox, ScalableCheckBox pauseOnStartCheckBox,
                            ScalableCheckBox finishNameCheckBox, TextInputEditText cookingTimeText,
                            TextInputEditText endBeforeText, TextInputLayout finishNameLayout,
                            TextInputEditText finishNameText, ImageView expandIcon, TextInputEditText nameText,
                            TextInputEditText notesText, TextInputLayout nameLayout, TextInputEditText startAfterText) {
        this.root = root;
        this.delayLayout = delayLayout;
        this.delayHeader = delayHeader;
        this.pauseFinishedCheckBox = pauseFinishedCheckBox;
        this.pauseOnStartCheckBox = pauseOnStartCheckBox;
        this.finishNameCheckBox = finishNameCheckBox;
        this.cookingTimeText = cookingTimeText;
        this.endBeforeText = endBeforeText;
        this.finishNameLayout = finishNameLayout;
        this.finishNameText = finishNameText;
        this.expandIcon = expandIcon;
        this.nameText = nameText;
        this.notesText = notesText;
        this.nameLayout = nameLayout;
        this.startAfterText = startAfterText;
    }
}
