// Stand-in for the data-transport event store: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package storage;

import android.content.Context;

public class EventDatabase {
    public static final String version = "1";

    public EventDatabase(int version, Context context, String name) {
    }
}
