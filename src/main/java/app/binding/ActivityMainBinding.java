package app.binding;

import android.view.View;

/**
 * The main layout's views: root (ConstraintLayout), content (the FragmentContainerView the
 * screens go into), toolbarFrame (FrameLayout the screen's toolbar goes into), navDrawer
 * (NavDrawer) and progress (CircularProgressIndicator).
 */
public final class ActivityMainBinding {
    public final View root;
    public final View content;
    public final View toolbarFrame;
    public final View navDrawer;
    public final View progress;
    public final int kind;

    public ActivityMainBinding(View root, View content, View toolbarFrame, View navDrawer, View progress, int kind) {
        this.root = root;
        this.content = content;
        this.toolbarFrame = toolbarFrame;
        this.navDrawer = navDrawer;
        this.progress = progress;
        this.kind = kind;
    }
}
