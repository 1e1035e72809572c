/*
 * Listens to one banner ad view's load, failure, open and close events. state.loaders holds the
 * pending views, newest last. A load from a view still in the list destroys the other pending
 * views, resets the rotator, re-arms the refresh timer and puts this view into the container in
 * place of older banners. A failure from the newest view cancels refresh, asks the rotator for a
 * retry and empties the container when there is no network. Opening and closing the ad set and
 * clear the shared ad-showing flags.
 */
package ads;

import adapi.AdError;
import adapi.AdEventListener;
import adapi.BannerView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.AppActions;

import com.fentaria.cookingtimer.adverts.BannerAds;
import app.handlers.AppHandlers;
import app.util.AppLog;

import core.FeatureFlags;
import task.ScheduledTask;

import java.util.List;
import java.util.Locale;

public final class BannerAdListener extends AdEventListener {

    public final ScheduledTask owner;
    public final BannerView adView;

    public BannerAdListener(ScheduledTask owner, BannerView adView) {
        this.owner = owner;
        this.adView = adView;
    }

    @Override
    public void onLoaded() {
        BannerAdState state = (BannerAdState) owner.target;
        List<BannerAdListener> loaders = state.loaders;
        // A view dropped from the list belongs to a superseded request; its ad is thrown away and
        // the view destroyed.
        if (!loaders.contains(this)) {
            AppLog.d(state.logTag, String.format(Locale.ENGLISH, "adLoaded->discarding (0x%X)",
                    System.identityHashCode(this)));
            adView.destroy();
            return;
        }
        AppLog.d(state.logTag, String.format(Locale.ENGLISH, "adLoaded (0x%X): %s",
                System.identityHashCode(this), adView.getAdUnitId()));
        // Walks backwards so removals do not shift indices that are still to be visited.
        for (int i = loaders.size() - 1; i >= 0; i--) {
            BannerAdListener loader = loaders.get(i);
            if (loader != this) {
                loader.adView.destroy();
                loaders.remove(i);
            }
        }
        AppHandlers.main().removeCallbacks(state.refreshTask);
        AdRotator retryScheduler = state.retryScheduler;
        retryScheduler.cancelTasks();
        retryScheduler.index = 0;
        retryScheduler.startIndex = 0;
        retryScheduler.delayMillis = retryScheduler.settings.initialDelayMillis;
        final long refreshMillis = state.config.refreshMillis;
        // Refresh is armed only when it is enabled and not paused. Otherwise onActivityResumed
        // re-arms it later.
        if (refreshMillis > 0 && !state.paused) {
            AppHandlers.main().postDelayed(state.refreshTask, refreshMillis);
        }
        // Pause and resume read this timestamp to work out how much refresh time has elapsed.
        state.lastLoadTime = System.currentTimeMillis();
        boolean isViewEnabled = true;
        BannerAds ads = (BannerAds) state.adsHolder.value;
        ViewGroup adContainer = ads.container;
        // Walks backwards for safe removal. The loaded view is kept if it is already a child, and
        // every other child is destroyed and removed.
        for (int i = adContainer.getChildCount() - 1; i >= 0; i--) {
            View view = adContainer.getChildAt(i);
            if (view == adView) {
                isViewEnabled = false; //Already in the container
            } else {
                ((BannerView) view).destroy();
                adContainer.removeViewAt(i);
            }
        }
        if (isViewEnabled) {
            adContainer.addView(adView);
        }
    }

    @Override
    public void onFailedToLoad(AdError error) {
        BannerAdState state = (BannerAdState) owner.target;
        final int index = state.loaders.indexOf(this);
        // An index of -1 (no longer pending) or any index but the last marks a stale request; it
        // is ignored apart from destroying its view.
        if (index < 0 || index != state.loaders.size() - 1) {
            AppLog.d(state.logTag, String.format(Locale.ENGLISH, "adFailedToLoad->ignoring (0x%X)",
                    System.identityHashCode(this)));
            adView.destroy();
            return;
        }
        AppLog.w(state.logTag, String.format(Locale.ENGLISH, "adFailedToLoad (0x%X): %s",
                System.identityHashCode(this), error.message));
        AppHandlers.main().removeCallbacks(state.refreshTask);
        state.retryScheduler.scheduleRetry(error);
        BannerAdView bannerView = (BannerAds) state.adsHolder.value;
        // Without a network, old banners are cleared so the container is empty while the title
        // view is shown.
        if (!bannerView.networkAvailable) {
            FrameLayout container = bannerView.container;
            for (int i = 0, n = container.getChildCount(); i < n; i++) {
                BannerView adView = (BannerView) container.getChildAt(i);
                adView.destroy();
            }
            container.removeAllViews();
        }
        adView.destroy();
    }

    @Override
    public void onOpened() {
        Object ads = ((BannerAdState) owner.target).adsHolder.value;
        AppActions.enabled = true;
        FeatureFlags.get().adShowing = true;
    }

    @Override
    public void onClosed() {
        Object ads = ((BannerAdState) owner.target).adsHolder.value;
        AppActions.enabled = false;
        FeatureFlags.get().adShowing = false;
    }

}
