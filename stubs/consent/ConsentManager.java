// Stand-in for the consent SDK's per-app core (UMP): hands out the consent info factory, the
// executor requests run on, and the stored consent state. No network: a consent request reaches
// "the server" only when a test or setting sets online (none here, so the default is the no-network
// path); required is the server's answer whether a consent form must be shown.
package consent;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ConsentManager {

    /** Whether consent requests can reach the server; false here (no network). */
    public static volatile boolean online = false;
    /** The server's answer: true when the user must fill in the consent form. */
    public static volatile boolean required = false;

    private static ConsentManager instance;

    /** The ConsentInfoFactory. */
    public final Object config;
    /** Runs consent requests; they do no I/O here, so they run on the calling thread. */
    public final Object executor;
    public final ConsentStorage storage;

    private final Context context;

    private ConsentManager(Context context) {
        this.context = context;
        storage = new ConsentStorage(context);
        config = new ConsentInfoFactory(this);
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        };
    }

    /** The one instance of the running application (a new application, as in a new test, gets its own). */
    public static synchronized ConsentManager instance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ConsentManager(application);
        }
        return instance;
    }

    /** Sets the stored consent status (0 unknown, 1 not required, 2 required, 3 obtained). */
    public static void setStatus(Context context, int status) {
        instance(context).storage.setStatus(status);
    }
}
