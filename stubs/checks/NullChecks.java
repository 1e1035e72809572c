// Stand-in for the Kotlin parameter null check: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package checks;

public final class NullChecks {
    /** Throws when a non-null parameter is null. */
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
