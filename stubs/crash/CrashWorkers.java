// Stand-in for the crash reporter's worker set: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package crash;

public class CrashWorkers {
    public CrashWorker common;
}
