package app.cooking;

import android.util.TypedValue;

/** Per-thread TypedValue used while resolving drawable resources. */
public final class DrawableCache {
    public static final ThreadLocal<TypedValue> cache = new ThreadLocal<>();

    private DrawableCache() {
    }
}
