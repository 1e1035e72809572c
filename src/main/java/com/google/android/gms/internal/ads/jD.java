package com.google.android.gms.internal.ads;

import java.util.Comparator;
import java.util.function.ToLongFunction;

/** Comparators. */
public final class jD {
    public static Comparator n(ToLongFunction key) {
        return Comparator.comparingLong(key);
    }
}
