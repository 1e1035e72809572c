// Stand-in for a task holder: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package tasks;

public class TaskHolder {
    public TaskResult task;
}
