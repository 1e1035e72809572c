package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * The cook screen's blinking of due rows: items holds the row views that blink, runnable
 * (DispatchRunnable kind 18) flips flag and their visibility every 500 ms on handler, the main
 * thread's. The adapter adds a view and posts runnable when items was empty; the fragment removes
 * the callback and clears items when its view goes.
 */
public final class HandlerQueue {
    public final int kind;
    public Object items = new ArrayList();
    public Object handler = new Handler(Looper.getMainLooper());
    public Object runnable = new DispatchRunnable(this, 18);
    public boolean flag;

    public HandlerQueue(int kind) {
        this.kind = kind;
    }
}
