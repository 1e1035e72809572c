// The Kotlin-style check that a non-null parameter was given one (DelegatingHolder, the view-model factory).

package checks;

public final class NullChecks {
    /** Throws when a non-null parameter is null. */
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
