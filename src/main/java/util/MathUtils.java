package util;

/**
 * The app's tunable counts and delays, read by key. There is no remote settings service here, so
 * every key answers the default its caller gives.
 */
public final class MathUtils {

    private MathUtils() {
    }

    public static int getConfigInt(String key, int defaultValue) {
        return defaultValue;
    }

    public static long getLong(String key, long defaultValue) {
        return defaultValue;
    }
}
