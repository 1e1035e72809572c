package app.cooking.timer;

import androidx.lifecycle.ViewModel;

import meal.TimerItem;

/**
 * The latest instance is held statically and reset to null in onCleared.
 */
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
