// Stand-in for the Google Mobile Ads SDK's MobileAds entry point (initialise), plus the answer the
// stand-in ad requests give. Nothing goes to a network: a request reaches "the network" only when a
// test or setting sets online (there is none here, so the default is the no-network path), and is
// then filled unless fill is cleared. No ad content is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

import adapi.AdError;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    /** Whether ad requests can reach the ad network; false here (no network). */
    public static volatile boolean online = false;
    /** Whether a request that reaches the network gets an ad (false gives "No fill."). */
    public static volatile boolean fill = true;
    /** Set once a() has run. */
    public static volatile boolean initialized;

    private MobileAds() {
    }

    /** Initialises the SDK and calls the listener back on the calling thread. */
    public static void a(Context context, OnInitializationCompleteListener listener) {
        initialized = true;
        if (listener != null) listener.onInitializationComplete();
    }

    /**
     * The answer to one ad request for an ad unit: null when an ad is served, else the SDK's error
     * (1 invalid request, 2 network error, 3 no fill).
     */
    public static AdError result(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) return new AdError(1, "Invalid request.");
        if (!online) return new AdError(2, "Network error.");
        if (!fill) return new AdError(3, "No fill.");
        return null;
    }
}
