package com.fentaria.cookingtimer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Animation end listener; kind 4: the loader screen's fade-in has ended, so its progress indicator shows. */
public final class LoaderFadeInListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public LoaderFadeInListener(int kind, Object target) {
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
