/*
 * Maps a CookingTimer to its duration, for use as a long key.
 */
package app.ui2;

import java.util.function.ToLongFunction;

public final class MinutesFunction implements ToLongFunction {
    @Override
    public final long applyAsLong(Object value) {
        return ((CookingTimer) value).duration;
    }
}
