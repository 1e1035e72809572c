/*
 * Holds the views of the activity_loader layout and an int kind exactly as the constructor
 * receives them; the class only stores them and has no behaviour.
 */
package databinding;

import android.view.View;

/** Views of layout activity_loader. */
public final class ActivityLoaderBinding {
    public final View root;
    public final View copyright;
    public final View imageView;
    public final View loaderLayout;
    public final View progressBar;
    public final View textView2;
    public final int kind;

    /**
     * Each argument is stored unchanged with no null check, so a view the caller passes as null
     * stays null here.
     */
    public ActivityLoaderBinding(View root, View copyright, View imageView, View loaderLayout, View progressBar,
            View textView2, int kind) {
        this.root = root;
        this.copyright = copyright;
        this.imageView = imageView;
        this.loaderLayout = loaderLayout;
        this.progressBar = progressBar;
        this.textView2 = textView2;
        this.kind = kind;
    }
}
