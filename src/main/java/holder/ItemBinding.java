/*
 * Groups the root, two marker views and the title view of one meal card with an int kind; the
 * class only stores them.
 */
package holder;

import android.view.View;

/** Views of one meal card (layout 2131492944). */
public final class ItemBinding {
    public final View root;
    public final View deleteMarker;
    public final View finishedMarker;
    public final View titleText;
    public final int kind;

    /**
     * Views are stored as given, without null checks.
     */
    public ItemBinding(View root, View deleteMarker, View finishedMarker, View titleText, int kind) {
        this.root = root;
        this.deleteMarker = deleteMarker;
        this.finishedMarker = finishedMarker;
        this.titleText = titleText;
        this.kind = kind;
    }
}
