// Stand-in for a crash reporter worker: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package crash;

import tasks.TaskResult;

public class CrashWorker {
    public TaskResult submit(Runnable task) {
        task.run();
        return new TaskResult();
    }
}
