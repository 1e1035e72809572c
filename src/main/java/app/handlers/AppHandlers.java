package app.handlers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The app's two handlers: main() posts to the main thread, background() to one background thread
 * that does the database and file work in order.
 */
public final class AppHandlers {
    private static Handler mainHandler;
    private static Handler backgroundHandler;

    public static synchronized Handler main() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    public static synchronized Handler background() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }
}
