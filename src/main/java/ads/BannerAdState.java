package ads;

import adapi.BannerSize;

import android.content.Context;

import holder.ObjectHolder;
import task.ScheduledTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Refresh and rotation state for one banner; all times come from System.currentTimeMillis.
 */
public final class BannerAdState {

    public final String logTag = "BannerAd";
    public final Context context;
    /** Holds the owning {@link com.fentaria.cookingtimer.adverts.BannerAds} in its value. */
    public final ObjectHolder adsHolder;
    /**
     * May be null; onDetachedFromWindow checks it before cancelling.
     */
    public AdRotator retryScheduler;
    public final List<BannerAdListener> loaders = new ArrayList<>();
    /** Refresh runnable posted on the ad handler. */
    public final ScheduledTask refreshTask;
    public BannerConfig config;
    /**
     * Replaced by BannerAdView.updateSize on construction and on each width change.
     */
    public BannerSize adSize;

    /** The device's current time when an ad was last loaded. */
    public long lastLoadTime = 0;
    /**
     * Set to the device's current time when ads are resumed,
     * which is used to calculate the refresh elapsed time.
     */
    public long resumedAt = 0;
    /** Refresh time that already elapsed before the last pause. */
    public long elapsedMillis = 0;
    /** Decides if refresh is paused or to be refreshed immediately when resumed. */
    public boolean paused;

    public BannerAdState(final Context context,
                         final ObjectHolder adsHolder) {
        this.context = context;
        this.adsHolder = adsHolder;
        this.refreshTask = new ScheduledTask(this, 21);
    }

}
