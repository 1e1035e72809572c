// Stand-in for a busy-state listener interface: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package tasks;

public interface TaskListener {
    void markNotBusy();
}
