// Stand-in for a data-transport response listener: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package transport;

import java.util.Map;

public interface ResponseListener {
    void logRecord(String name, int status, Throwable error, byte[] payload, Map headers);
}
