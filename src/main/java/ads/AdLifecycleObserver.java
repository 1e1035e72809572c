package ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import app.dispatch.TaskRunnable;

import com.fentaria.cookingtimer.adverts.BannerAds;
import com.google.android.gms.internal.ads.Zt;
import com.google.android.gms.internal.measurement.A1_2;
import com.google.android.gms.internal.measurement.I1_2;

import common.PopupAd;
import core.FeatureFlags;
import deferral.DeferredAd;
import navigation.TimerNavigator;
import state.StateHolder;
import task.ScheduledTask;
import util.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards lifecycle events of one activity class to popup entries (kind 0) and banner entries
 * (any other kind).
 */
public final class AdLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    public final FeatureFlags manager;
    public final Class activityClass;
    public Activity currentActivity;

    public AdLifecycleObserver(FeatureFlags manager, Activity activity) {
        this.manager = manager;
        activityClass = activity.getClass();
        // The post-create step runs at once for the activity passed in.
        onActivityPostCreated(activity, null);
    }

    @Override
    public void onActivityPostCreated(final Activity activity, Bundle savedInstanceState) {
        // Only the tracked activity class counts, and a repeat call for the same instance does
        // nothing.
        if (activity.getClass() == activityClass && currentActivity != activity) {
            A1_2.o("AdvertsManager", "onActivityPostCreated");
            currentActivity = activity;
            I1_2 consent = (I1_2) manager.consentManager;
            A1_2.p("ConsentManager", "checkConsent");
            // When x is already non-null, w is set and no new check is posted.
            if (consent.x != null) {
                consent.w = true;
                return;
            }
            Zt.b().post(new TaskRunnable(consent, 5, activity));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity.getClass() == activityClass) {
            A1_2.o("AdvertsManager", "onActivityStarted");
            List<AdEntry> entries = (ArrayList<AdEntry>) manager.lifecycleEntries;
            for (int i = 0, n = entries.size(); i < n; i++) {
                AdEntry adEntry = entries.get(i);
                // Only popup entries react to start.
                if (adEntry.kind != 0) continue;
                PopupAd popupAd = (PopupAd) ((TimerNavigator) adEntry.target).popup;
                A1_2.o((String) popupAd.tag, "onStart");
                DeferredAd deferred = (DeferredAd) popupAd.deferred;
                PopupAd owner = (PopupAd) deferred.owner;
                A1_2.o((String) owner.tag, "deferredAd->onStart");
                // Cancels the show that onActivityStopped scheduled; a stopped popup is tried
                // directly below instead.
                Zt.a().removeCallbacks((ScheduledTask) owner.showTask);
                // stoppedAt is non-zero only after a stop and is reset here, so a second start
                // without a stop skips this.
                if (deferred.stoppedAt != 0L) {
                    System.currentTimeMillis();
                    if (!deferred.tryShow(activity)) {
                        Object value = ((StateHolder) owner.holder).value;
                    }
                    deferred.stoppedAt = 0L;
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity.getClass() == activityClass) {
            A1_2.o("AdvertsManager", "onActivityResumed");
            List<AdEntry> entries = (ArrayList<AdEntry>) manager.lifecycleEntries;
            for (int i = 0, n = entries.size(); i < n; i++) {
                AdEntry adEntry = entries.get(i);
                // Only banner entries react to resume.
                if (adEntry.kind == 0) continue;
                BannerAdState state = ((BannerAds) adEntry.target).adState;
                ScheduledTask refreshTask = state.refreshTask;
                A1_2.o(state.logTag, "onResume");
                List<BannerAdListener> loaders = state.loaders;
                // With no loader there is nothing to resume, and paused keeps its old value.
                if (loaders.isEmpty()) continue;
                for (int j = 0, m = loaders.size(); j < m; j++) {
                    loaders.get(j).adView.resume();
                }
                // Marks the start of the visible interval that onActivityPaused adds to
                // elapsedMillis.
                state.resumedAt = System.currentTimeMillis();
                // Reschedules only when a banner has loaded and its refresh was stopped by a
                // pause.
                if (state.lastLoadTime > 0 && state.paused) {
                    //Immediately attempt to fetch if the last load is more than an hour old.
                    if (System.currentTimeMillis() - state.lastLoadTime > 3600000) {
                        Zt.a().post(refreshTask);
                    } else if (state.config.refreshMillis != 0) {
                        // Posts what is left of the interval, e.g. 60000 ms refresh with 45000 ms
                        // elapsed fires after 15000 ms.
                        Zt.a().postDelayed(refreshTask,
                                state.config.refreshMillis - state.elapsedMillis);
                    }
                }
                state.paused = false;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity.getClass() == activityClass) {
            A1_2.o("AdvertsManager", "onActivityPaused");
            List<AdEntry> entries = (ArrayList<AdEntry>) manager.lifecycleEntries;
            for (int i = 0, n = entries.size(); i < n; i++) {
                AdEntry adEntry = entries.get(i);
                // Only banner entries react to pause.
                if (adEntry.kind == 0) continue;
                BannerAdState state = ((BannerAds) adEntry.target).adState;
                A1_2.o(state.logTag, "onPause");
                List<BannerAdListener> loaders = state.loaders;
                if (loaders.isEmpty()) continue;
                for (int j = 0, m = loaders.size(); j < m; j++) {
                    loaders.get(j).adView.pause();
                }
                // If an ad loaded after the last resume, elapsed time is counted from that load
                // instead.
                if (state.resumedAt < state.lastLoadTime) state.resumedAt = state.lastLoadTime;
                // The paused check keeps a repeated pause from adding the same interval twice.
                if (state.lastLoadTime > 0 && !state.paused) {
                    //Keep the elapsed refresh time and stop the pending refresh.
                    state.elapsedMillis += System.currentTimeMillis() - state.resumedAt;
                    Zt.a().removeCallbacks(state.refreshTask);
                }
                state.paused = true;
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.getClass() == activityClass) {
            A1_2.o("AdvertsManager", "onActivityStopped");
            List<AdEntry> entries = (ArrayList<AdEntry>) manager.lifecycleEntries;
            for (int i = 0, n = entries.size(); i < n; i++) {
                AdEntry adEntry = entries.get(i);
                // Only popup entries react to stop.
                if (adEntry.kind != 0) continue;
                PopupAd popupAd = (PopupAd) ((TimerNavigator) adEntry.target).popup;
                A1_2.o((String) popupAd.tag, "onStop");
                DeferredAd deferred = (DeferredAd) popupAd.deferred;
                PopupAd owner = (PopupAd) deferred.owner;
                A1_2.o((String) owner.tag, "deferredAd->onStop");
                // Read by onActivityStarted to learn that a stop happened.
                deferred.stoppedAt = System.currentTimeMillis();
                // While an ad is showing, the loaded ad is dropped and no show is scheduled.
                if (FeatureFlags.get().adShowing) {
                    owner.loadedAd = null;
                    continue;
                }
                // With no ad loaded, the show task is scheduled after the hold-off.
                if (owner.loadedAd == null) {
                    Handler handler = Zt.a();
                    ScheduledTask showTask = (ScheduledTask) owner.showTask;
                    Object value = ((StateHolder) owner.holder).value;
                    // The hold-off is in seconds, e.g. 60 gives 60000 ms.
                    handler.postDelayed(showTask,
                            MathUtils.getLong("restore_popup_holdoff", 60L) * 1000L);
                }
            }
        }
    }

    /**
     * These callbacks need no handling here.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
