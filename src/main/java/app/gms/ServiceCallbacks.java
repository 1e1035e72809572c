/*
 * Forwards connection outcomes to the client's callbacks: onResult passes the given status
 * through, while onCompleted always reports SUCCESS and returns true.
 */
package app.gms;

import android.os.Bundle;

import connection.ConnectionStatus;

public final class ServiceCallbacks extends ClientCallbackBase {

    public final GmsClient client;

    /**
     * The status code and data go to the base class; GmsServiceConnection builds this with 0 and
     * null.
     */
    public ServiceCallbacks(GmsClient client, int statusCode, Bundle data) {
        super(client, statusCode, data);
        this.client = client;
    }

    @Override
    public void onResult(ConnectionStatus connectionResult) {
        client.callbacks.onConnectionStatus(connectionResult);
        System.currentTimeMillis();
    }

    @Override
    public boolean onCompleted() {
        client.callbacks.onConnectionStatus(ConnectionStatus.SUCCESS);
        return true;
    }
}
