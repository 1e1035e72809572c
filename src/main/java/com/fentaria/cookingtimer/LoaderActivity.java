/*
 * Builds the loading screen by inflating its layout and checking that each required child view
 * exists before wrapping them all in a binding. On a first launch the loader layout fades in, and
 * a LoaderFadeInListener is attached to that animation. On recreation the progress bar is shown
 * only if the static loadedState has been set. The static instance field points to the most
 * recently constructed activity until that activity is destroyed.
 */
package com.fentaria.cookingtimer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import activity.BaseActivity;

import loader.LoadedState;

import app.util.AppLog;

import app.util.Preconditions;

import databinding.ActivityLoaderBinding;

public class LoaderActivity extends BaseActivity {
    public ActivityLoaderBinding binding = null;
    public static LoadedState loadedState;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.d("LoaderActivity","OnCreate");
        View rootView = getLayoutInflater().inflate(R.layout.activity_loader, null, false);
        // ID of the view currently looked up, reported if it is missing
        int missingId = R.id.copyright;
        // Views are checked in a fixed order, and missingId is moved forward just before each
        // lookup, so the error below names the first view that is absent.
        TextView copyright = (TextView) Preconditions.findChildViewById(rootView, R.id.copyright);
        if (copyright != null) {
            missingId = R.id.imageView;
            ImageView imageView = (ImageView) Preconditions.findChildViewById(rootView, R.id.imageView);
            if (imageView != null) {
                missingId = R.id.loaderLayout;
                LinearLayout loaderLayout = (LinearLayout) Preconditions.findChildViewById(rootView, R.id.loaderLayout);
                if (loaderLayout != null) {
                    missingId = R.id.progressBar;
                    CircularProgressIndicator progressBar = (CircularProgressIndicator) Preconditions.findChildViewById(rootView, R.id.progressBar);
                    if (progressBar != null) {
                        missingId = R.id.textView2;
                        TextView textView2 = (TextView) Preconditions.findChildViewById(rootView, R.id.textView2);
                        if (textView2 != null) {
                            // The binding is created only after all five views are found.
                            binding = new ActivityLoaderBinding((ConstraintLayout) rootView, copyright, imageView,
                                    loaderLayout, progressBar, textView2, 4);
                            setContentView((ConstraintLayout) binding.root);
                            // The result defaults to cancelled unless it is changed later.
                            setResult(Activity.RESULT_CANCELED);
                            // A null bundle means a fresh start, so the loader starts fully
                            // transparent and fades to opaque over 1000 ms.
                            if(savedInstanceState == null) {
                                ((LinearLayout) binding.loaderLayout).setAlpha(0f);
                                ((LinearLayout) binding.loaderLayout).animate()
                                        .alpha(1.0f)
                                        .setDuration(1000)
                                        .setListener(new LoaderFadeInListener(4, this));
                            }
                            else
                            {
                                // When the activity is recreated the fade is skipped, and the
                                // progress bar becomes visible only once loadedState exists.
                                if(loadedState != null)
                                    ((CircularProgressIndicator) binding.progressBar).setVisibility(View.VISIBLE);
                            }
                            // Returning here skips the exception, which is reached only when a
                            // lookup returned null.
                            return;
                        }
                    }
                }
            }
        }
        // Converts the numeric ID of the missing view to its resource name, which makes the error
        // message readable.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Set in the constructor and cleared in onDestroy, so the field is null between an activity's
     * destruction and the next construction.
     */
    public static LoaderActivity instance;
    public LoaderActivity()
    {
        instance = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
