// Stand-in for the Google Mobile Ads SDK's interstitial load callback.
package loading;

import adapi.AdError;

public abstract class LoadCallback {

    /** Called with the loaded interstitial (com.google.android.gms.ads.interstitial.InterstitialAd). */
    public void onSuccess(Object ad) {
    }

    public void onFailure(AdError error) {
    }
}
