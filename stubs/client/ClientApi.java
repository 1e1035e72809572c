// Stand-in for the Google Mobile Ads SDK's client-side singleton that ad size helpers reach; the
// app's code only reads its handlers.
package client;

import com.google.android.gms.internal.ads.Zt;

public final class ClientApi {

    public static final Zt handlers = new Zt();

    private ClientApi() {
    }
}
