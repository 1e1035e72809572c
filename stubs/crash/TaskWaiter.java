// Stand-in for the crash reporter's task wait: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package crash;

import tasks.TaskResult;

public final class TaskWaiter {
    public static Object await(TaskResult result) throws Exception {
        return null;
    }
}
