// Stand-in for an SDK version check: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package versions;

public final class SdkChecks {
    public static boolean supportsInstantApps() {
        return false;
    }
}
