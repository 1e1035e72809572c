// Stand-in for a busy tracker: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package measurement;

public class BusyTracker {
    public final Object lock = new Object();
    public boolean busy;
}
