/*
 * Holds one TimerItem. Each new instance replaces the static instance, which onCleared sets to
 * null.
 */
package app.cooking.timer;

import androidx.lifecycle.ViewModel;

import app.ui2.TimerItem;

public class ItemViewModel extends ViewModel {
    public TimerItem item;
    public static ItemViewModel instance;

    public ItemViewModel() {
        instance = this;
    }

    @Override
    public final void onCleared() {
        instance = null;
    }
}
