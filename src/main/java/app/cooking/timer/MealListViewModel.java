package app.cooking.timer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ui2.Meal;
import ui.SnackbarHelper;

import java.util.ArrayList;

/**
 * Holds the meal being edited and its items. fromNew is fixed at construction, and the latest
 * instance is static until its own onCleared.
 */
public final class MealListViewModel extends ViewModel {
    public final androidx.lifecycle.MutableLiveData itemsLive = new androidx.lifecycle.MutableLiveData();
    public SnackbarHelper binding;
    public final Meal session;
    /**
     * Starts null and must be filled before the runnables read it.
     */
    public ArrayList items;
    public final boolean fromNew;
    public static MealListViewModel instance;

    public MealListViewModel(Meal meal, boolean z) {
        instance = this;
        this.session = meal;
        this.fromNew = z;
    }

    @Override
    public final void onCleared() {
        if (instance == this) {
            instance = null;
        }
    }
}
