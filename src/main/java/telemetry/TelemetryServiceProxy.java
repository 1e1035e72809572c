/*
 * Binder proxy for the telemetry service; it only passes the binder, descriptor and code to its
 * base class.
 */
package telemetry;

import android.os.IBinder;

import com.google.android.gms.internal.ads.H5;

public final class TelemetryServiceProxy extends H5 {
    public TelemetryServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
