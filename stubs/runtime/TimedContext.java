// Stand-in for the data-transport runtime context: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package runtime;

import android.content.Context;

import services.TickSource;
import services.TimeSource;

public class TimedContext {
    public TimedContext(Context context, TimeSource wallClock, TickSource monotonicClock) {
    }
}
