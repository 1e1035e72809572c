package com.google.android.gms.internal.ads;

import java.util.Collection;

/** String joining and collection checks. */
public final class tq {
    public static String p(String first, Object second) {
        return first + second;
    }

    public static String j(String first, String second, String third) {
        return first + second + third;
    }

    public static boolean m(Object iterable) {
        return iterable instanceof Collection;
    }
}
