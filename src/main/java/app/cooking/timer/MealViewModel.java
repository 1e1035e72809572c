/*
 * Holds a meal's name and notes. Each new instance becomes the static instance until its onCleared
 * sets it to null.
 */
package app.cooking.timer;

import androidx.lifecycle.ViewModel;

public class MealViewModel extends ViewModel {
    public String name;
    public String notes;
    public static MealViewModel instance;

    public MealViewModel() {
        instance = this;
    }

    @Override
    public final void onCleared() {
        instance = null;
    }
}
