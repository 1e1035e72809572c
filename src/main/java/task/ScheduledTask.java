package task;

import adapi.AdError;
import adapi.BannerView;

import ads.AdEntry;
import ads.AdLoadListener;
import ads.AdRotator;
import ads.BannerAdListener;
import ads.BannerAdState;

import com.fentaria.cookingtimer.adverts.BannerAds;
import app.handlers.AppHandlers;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.util.AppLog;

import common.PopupAd;
import core.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad work posted on the main handler; the kind picks the job and the type of target.
 */
public final class ScheduledTask implements Runnable {

    /** A load that has not answered after this long counts as failed (error -1). */
    public static final long LOAD_TIMEOUT_MILLIS = 60000L;

    /**
     * <p>18) {@link AdRotator} fallback: the pending load timed out, move on to the next unit;
     * <p>19) {@link PopupAd} load (its show task): request a pop-up ad for the current unit;
     * <p>21) {@link BannerAdState} refresh: request a banner for the current unit;
     * <p>22) {@link BannerAds} set-up once MobileAds is initialised: config, rotation, lifecycle
     * entry and the first load.
     */
    public final int kind;
    public final Object target;

    public ScheduledTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18:
                ((AdRotator) target).scheduleRetry(new AdError(-1, "Load timed out."));
                break;
            case 19: {
                PopupAd popup = (PopupAd) target;
                AdRotator rotator = (AdRotator) popup.rotator;
                String adUnit = rotator.adUnits[rotator.index];
                AppLog.d((String) popup.tag, "load: " + adUnit);
                AdLoadListener listener = new AdLoadListener(this);
                ((List) popup.listeners).add(listener);
                AppHandlers.main().removeCallbacks(rotator.fallbackTask);
                AppHandlers.main().postDelayed(rotator.fallbackTask, LOAD_TIMEOUT_MILLIS);
                InterstitialAd.load(popup.context, adUnit, listener);
                break;
            }
            case 21: {
                BannerAdState state = (BannerAdState) target;
                AdRotator rotator = state.retryScheduler;
                String adUnit = rotator.adUnits[rotator.index];
                AppLog.d(state.logTag, "load: " + adUnit);
                // A new refresh interval starts with this request.
                state.elapsedMillis = 0;
                BannerView adView = new BannerView(state.context);
                adView.setAdUnitId(adUnit);
                adView.setAdSize(state.adSize);
                BannerAdListener listener = new BannerAdListener(this, adView);
                adView.setAdListener(listener);
                state.loaders.add(listener);
                AppHandlers.main().removeCallbacks(rotator.fallbackTask);
                AppHandlers.main().postDelayed(rotator.fallbackTask, LOAD_TIMEOUT_MILLIS);
                adView.load();
                break;
            }
            case 22: {
                BannerAds ads = (BannerAds) target;
                BannerAdState state = ads.adState;
                AppLog.d(state.logTag, "setup");
                state.config = ads.getConfig();
                state.retryScheduler = new AdRotator("banner", state.config, ads.getAdUnits(),
                        state.refreshTask);
                ((ArrayList<AdEntry>) FeatureFlags.get().lifecycleEntries).add(ads.lifecycleEntry);
                state.resumedAt = System.currentTimeMillis();
                state.refreshTask.run();
                break;
            }
        }
    }
}
