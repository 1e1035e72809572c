// Stand-in for a network response handler: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package services;

import java.util.Map;

public interface ResponseHandler {
    void handleResponse(String name, int status, Throwable error, byte[] payload, Map headers);
}
