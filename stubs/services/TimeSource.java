// Stand-in for a wall clock: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package services;

public class TimeSource {
    public TimeSource(int kind) {
    }
}
