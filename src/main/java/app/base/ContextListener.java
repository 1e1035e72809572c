package app.base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatDelegate;

import base.ActivityContext;

/**
 * Once the activity has its context, sets up its AppCompat delegate: the view factory, then the
 * delegate's state saved under "androidx:appcompat".
 */
public final class ContextListener implements OnContextAvailableListener {
    public final ActivityContext activity;

    public ContextListener(ActivityContext activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        AppCompatDelegate delegate = activity.getDelegate();
        delegate.installViewFactory();
        delegate.onCreate(activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
    }
}
