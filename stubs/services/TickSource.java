// Stand-in for a monotonic clock: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package services;

public class TickSource {
    public TickSource(int kind) {
    }
}
