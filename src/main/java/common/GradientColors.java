package common;

import android.view.View;

/** Views of one info (welcome) page: the root, its scroll view and the page text. */
public final class GradientColors {
    public final View root;
    public final View scrollView;
    public final View textView;

    public GradientColors(View root, View scrollView, View textView) {
        this.root = root;
        this.scrollView = scrollView;
        this.textView = textView;
    }
}
