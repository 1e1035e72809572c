// Stand-in for the crash reporter's uncaught-exception handler: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package crash;

public class CrashHandler {
    public CrashWorkers workers;
}
