package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The app's two handlers: a() posts to the main thread, b() to one background thread that does the
 * database and file work in order.
 */
public final class Zt {
    private static Handler main;
    private static Handler background;

    public static synchronized Handler a() {
        if (main == null) main = new Handler(Looper.getMainLooper());
        return main;
    }

    public static synchronized Handler b() {
        if (background == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            background = new Handler(thread.getLooper());
        }
        return background;
    }
}
