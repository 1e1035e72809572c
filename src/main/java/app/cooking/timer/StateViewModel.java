/*
 * Holds two flags, both false at construction. Each new instance becomes the static instance until
 * onCleared sets it to null.
 */
package app.cooking.timer;

import androidx.lifecycle.ViewModel;

public class StateViewModel extends ViewModel {
    public static StateViewModel instance;
    public boolean hasPending;
    public boolean hasChanged;

    public StateViewModel() {
        this.hasChanged = false;
        instance = this;
        this.hasPending = false;
    }

    @Override
    public final void onCleared() {
        instance = null;
    }
}
