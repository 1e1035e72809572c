// Stand-in for a task result: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package tasks;

public class TaskResult {
    public void finish() {
    }
}
