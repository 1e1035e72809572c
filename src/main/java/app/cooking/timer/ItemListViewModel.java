package app.cooking.timer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import queue.TimerQueue;

import java.util.LinkedList;

public final class ItemListViewModel extends ViewModel {
    public TimerQueue timerQueue;
    public final MutableLiveData liveData = new MutableLiveData();
    public LinkedList pending = null;
    public static ItemListViewModel instance;
    /**
     * Starts at -1, below any valid list position.
     */
    public int selectedIndex = -1;

    @Override
    public final void onCleared() {
        instance = null;
    }
}
