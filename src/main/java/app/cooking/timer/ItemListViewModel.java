/*
 * Holds state for the meals list: a handler queue, live data, the selected index (-1 for none),
 * and a pending list. MealActionRunnable appends each newly created meal to pending when the list
 * is not null.
 */
package app.cooking.timer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.handlers.MealsHandler;

import java.util.LinkedList;

public final class ItemListViewModel extends ViewModel {
    public MealsHandler timerQueue;
    public final androidx.lifecycle.MutableLiveData liveData = new androidx.lifecycle.MutableLiveData();
    public LinkedList pending = null;
    public static ItemListViewModel instance;
    public int selectedIndex = -1;

    @Override
    public final void onCleared() {
        instance = null;
    }
}
