// Stand-in for the instant-apps check: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package platform;

import android.content.Context;

public final class InstantApps {
    public static boolean isInstantApp(Context context) {
        return false;
    }
}
