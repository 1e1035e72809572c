// Stand-in for the crash reporter's report task: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package crash;

import crashsettings.SettingsProvider;

public class CrashTask implements Runnable {
    public CrashTask(CrashHandler handler, long timeMillis, Throwable error, Thread thread, SettingsProvider settings) {
    }

    @Override
    public void run() {
    }
}
