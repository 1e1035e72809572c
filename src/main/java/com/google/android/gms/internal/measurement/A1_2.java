package com.google.android.gms.internal.measurement;

import android.util.Log;

/** The app's log: o debug, p info, q warning, r error with its throwable. */
public final class A1_2 {
    public static void o(String tag, String message) {
        Log.d(tag, message);
    }

    public static void p(String tag, String message) {
        Log.i(tag, message);
    }

    public static void q(String tag, String message) {
        Log.w(tag, message);
    }

    public static void r(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
