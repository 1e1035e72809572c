package app.launch;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * The splash screen on Android 6 to 11: install() puts it up for the activity, and the window's
 * content is not drawn while the keep condition holds.
 */
public class MealsViewHolder {

    /** Asked before each frame; true keeps the splash on screen. */
    public interface KeepCondition {
        boolean shouldKeepOnScreen();
    }

    public final Activity activity;
    public KeepCondition keepCondition;

    public MealsViewHolder(Activity activity) {
        this.activity = activity;
    }

    /** The window background, the theme's splash, shows until the content is first drawn. */
    public void install() {
    }

    public final void setKeepCondition(KeepCondition condition) {
        keepCondition = condition;
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (keepCondition.shouldKeepOnScreen()) {
                    return false;
                }
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}
