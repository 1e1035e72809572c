/*
 * Binds a GmsClient to a remote broker service. On connect, it stores a broker for the binder in
 * the client under the client's lock, then posts a ServiceCallbacks message to the client's
 * handler. On disconnect, it clears the broker under the same lock and posts a separate message.
 * Both messages carry requestId as arg1.
 */
package app.gms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {

    public final int requestId;
    public final GmsClient client;

    public GmsServiceConnection(GmsClient client, int requestId) {
        this.client = client;
        this.requestId = requestId;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (iBinder == null) {
            GmsClient.onNullBinding(client);

        } else {
            synchronized (client.lock) {
                IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                // queryLocalInterface returns the same-process object when there is one, and that
                // object is reused; otherwise the raw binder is wrapped in a new ServiceBroker.
                client.serviceBroker = localInterface instanceof ServiceBroker ? (ServiceBroker) localInterface : new ServiceBroker(iBinder);
            }
            ClientCallbackBase callback = new ServiceCallbacks(client,0, null);
            Handler handler =  client.handler;
            handler.sendMessage(handler.obtainMessage(7, requestId, -1, callback));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        synchronized (client.lock) {
            client.serviceBroker = null;
        }
        Handler handler = client.handler;
        handler.sendMessage(handler.obtainMessage(6, requestId, 1));
    }
}
