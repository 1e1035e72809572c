package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fentaria.cookingtimer.LoaderActivity;

/** Animation end listener; kind 4: the loader screen's fade-in has ended, so its progress indicator shows. */
public final class d_2 extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LoaderActivity activity = (LoaderActivity) target;
        if (!activity.isFinishing() && activity.binding != null) {
            ((View) activity.binding.progressBar).setVisibility(View.VISIBLE);
        }
    }
}
