package common;

import android.app.Activity;
import android.content.Context;

import ads.AdEntry;
import ads.AdRotator;
import ads.AdSettings;
import ads.FlagUpdater;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.util.AppLog;

import core.FeatureFlags;
import deferral.DeferredAd;
import navigation.TimerNavigator;
import state.StateHolder;
import task.ScheduledTask;

import java.util.ArrayList;

/**
 * The pop-up (interstitial) ad of one TimerNavigator owner: loads through its rotator, keeps the
 * loaded ad, and shows it on return (DeferredAd) or when a cook is resumed (onResumed).
 */
public final class PopupAd {

    /** The pop-up ad units, tried in turn. */
    public static final String[] AD_UNITS = {"ca-app-pub-3940256099942544/1033173712"};

    public final Object tag = "PopupAd";
    public final Context context;
    /** Holds the TimerNavigator owner. */
    public final Object holder;
    /** Pending requests (ads.AdLoadListener); only the newest may act. */
    public final Object listeners = new ArrayList<Object>();
    /** The loaded InterstitialAd, or null. */
    public Object loadedAd;
    /** The load task (ScheduledTask 19); AdLifecycleObserver posts it after the hold-off. */
    public final Object showTask;
    public final Object rotator;
    public final Object deferred;

    public PopupAd(TimerNavigator owner, Context context) {
        this.context = context;
        this.holder = new StateHolder(owner);
        ScheduledTask loadTask = new ScheduledTask(this, 19);
        this.showTask = loadTask;
        this.rotator = new AdRotator("popup", new AdSettings() {
        }, AD_UNITS, loadTask);
        this.deferred = new DeferredAd(this);
        FeatureFlags manager = FeatureFlags.get();
        ((ArrayList<AdEntry>) manager.lifecycleEntries).add(new AdEntry(owner, 0));
        // Loads now if MobileAds is ready, otherwise once it is.
        if (FeatureFlags.initialized) loadTask.run();
        else ((ArrayList<Runnable>) manager.pendingTasks).add(loadTask);
    }

    /**
     * Shows the loaded ad unless none is loaded or one was shown since the last start; the
     * ad-showing flags are raised while it is on screen.
     */
    public final boolean show(Activity activity) {
        InterstitialAd ad = (InterstitialAd) loadedAd;
        if (ad == null || TimerNavigator.popupAdShown || FeatureFlags.get().adShowing) return false;
        AppLog.d((String) tag, "show: " + ad.adUnitId);
        loadedAd = null;
        TimerNavigator.popupAdShown = true;
        StateHolder state = (StateHolder) holder;
        ad.show(activity, new FlagUpdater(state, 0), new FlagUpdater(state, 1));
        return true;
    }

    /** A cook was resumed: a natural break to show a loaded pop-up. */
    public static void onResumed(Activity activity) {
        TimerNavigator owner = TimerNavigator.popupAd;
        if (owner != null) ((PopupAd) owner.popup).show(activity);
    }
}
