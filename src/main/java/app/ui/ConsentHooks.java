package app.ui;

import app.util.AppLog;

/**
 * One-time work before the first consent form is shown (ads.ConsentCallbacks sets prepared).
 */
public abstract class ConsentHooks {

    public static boolean prepared;

    public static void prepare() {
        AppLog.d("ConsentManager", "prepare consent form");
    }
}
