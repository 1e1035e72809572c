package app.ui;

import com.google.android.gms.internal.measurement.A1_2;

/**
 * One-time work before the first consent form is shown (ads.ConsentCallbacks sets prepared).
 */
public abstract class ConsentHooks {

    public static boolean prepared;

    public static void prepare() {
        A1_2.o("ConsentManager", "prepare consent form");
    }
}
