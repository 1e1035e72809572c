package bindings;

import android.view.View;

/** Views of the dialog content layout: its root, the message text and the scroll view around it. */
public final class ContentBinding {
    public final View root;
    public final View message;
    public final View scroll;

    public ContentBinding(View root, View message, View scroll) {
        this.root = root;
        this.message = message;
        this.scroll = scroll;
    }
}
