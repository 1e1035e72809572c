/*
 * Connection-side client for the telemetry service. It names the service descriptor and start
 * action, lists the required features, and turns the binder it receives into a
 * TelemetryServiceProxy. It reports that Google Play services are required and passes the fixed
 * value 270 and a fixed minimum to its base class.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.gms.ClientOptions;
import app.gms.GmsClient;

import binding.BindingHolder;

import connection.ConnectionListener;

import feature.Feature;

import features.Features;

public final class TelemetryGmsClient extends GmsClient {
    public final ClientOptions options;

    public TelemetryGmsClient(Context context, Looper looper, BindingHolder bindingHolder, ClientOptions clientOptions, ConnectionListener connectionListener, ConnectionListener connectionListener2) {
        super(context, looper, 270, bindingHolder, connectionListener, connectionListener2);
        this.options = clientOptions;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        String descriptor = "com.google.android.gms.common.internal.service.IClientTelemetryService";
        // When the binder is local to this process, queryLocalInterface can return an existing
        // TelemetryServiceProxy, which is reused. Otherwise a new proxy wraps the binder with the
        // same descriptor.
        IInterface queryLocalInterface = iBinder.queryLocalInterface(descriptor);
        if (queryLocalInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy) queryLocalInterface;
        }
        return new TelemetryServiceProxy(iBinder, descriptor, 2);
    }

    @Override
    public final Feature[] getFeatures() {
        return Features.FEATURES;
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        ClientOptions clientOptions = this.options;
        // getClass serves as a null check: null options throw here before the bundle is built.
        clientOptions.getClass();
        Bundle bundle = new Bundle();
        String apiName = clientOptions.apiName;
        // The api key is added only when apiName is set; otherwise an empty bundle is returned.
        if (apiName != null) {
            bundle.putString("api", apiName);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        // Must match the descriptor string used in createServiceInterface.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }

}
