/*
 * Groups the root view of one ingredient row with its length label, three marker views and two
 * text views as passed in; the class holds no logic.
 */
package layout;

import android.view.View;

/** Views of one ingredient row (layout 2131492943). */
public final class RowBinding {
    public final View root;
    public final View lengthLabel;
    public final View deleteMarker;
    public final View finishedMarker;
    public final View pauseMarker;
    public final View titleText;
    public final View notesText;

    /**
     * All parameters share the type View, so arguments given in the wrong order still compile but
     * bind the wrong views; they are stored in order without checks.
     */
    public RowBinding(View root, View lengthLabel, View deleteMarker, View finishedMarker, View pauseMarker,
                      View titleText, View notesText) {
        this.root = root;
        this.lengthLabel = lengthLabel;
        this.deleteMarker = deleteMarker;
        this.finishedMarker = finishedMarker;
        this.pauseMarker = pauseMarker;
        this.titleText = titleText;
        this.notesText = notesText;
    }
}
