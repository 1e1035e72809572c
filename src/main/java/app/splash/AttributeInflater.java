package app.splash;

import android.app.Activity;

import app.launch.MealsViewHolder;

/**
 * The splash screen on Android 12 and later: the system shows it from the launch theme and
 * hides it at the first drawn frame, which the keep condition holds back.
 */
public final class AttributeInflater extends MealsViewHolder {

    public AttributeInflater(Activity activity) {
        super(activity);
    }
}
