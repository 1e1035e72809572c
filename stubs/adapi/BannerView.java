// Stand-in for the Google Mobile Ads SDK's banner view. load() loads nothing from a network: it
// reports, on the main thread, loaded or a failure code worked out by MobileAds.result from the ad
// unit, the size and the stand-in network state. A loaded banner is an empty view of the ad's
// height (no canned ad).
package adapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MobileAds;

public class BannerView extends FrameLayout {

    private String adUnitId;
    private BannerSize adSize;
    private AdEventListener listener;
    private boolean paused;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public BannerSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Requests an ad; the answer arrives later on the main thread, never after destroy(). */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) return;
                AdError error = adSize == null || adSize.width <= 0 || adSize.height <= 0
                        ? new AdError(1, "Invalid request.") : MobileAds.result(adUnitId);
                if (error == null) {
                    setMinimumHeight(adSize.toPixelHeight(getContext()));
                    listener.onLoaded();
                } else {
                    listener.onFailedToLoad(error);
                }
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
