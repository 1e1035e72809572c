/*
 * When the saved-state registry saves, the activity's AppCompat delegate writes its state into a
 * new Bundle, which the registry keeps under this provider's key.
 */
package app.state;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.savedstate.SavedStateRegistry;

/**
 * Saves the activity's AppCompat delegate state with the activity's saved state.
 */
public final class AppCompatStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final AppCompatActivity activity;

    public AppCompatStateProvider(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Bundle saveState() {
        Bundle outState = new Bundle();
        // A fresh Bundle on each call means nothing from an earlier save carries over.
        activity.getDelegate().onSaveInstanceState(outState);
        return outState;
    }
}
