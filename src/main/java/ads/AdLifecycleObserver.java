/*
 * Forwards lifecycle events of one activity class to the ad objects listed in the manager's
 * lifecycleEntries. Kind-0 entries (popup ads) react to start and stop: a stop records the time
 * and, unless an ad is showing or already loaded, queues the show task after a holdoff, while a
 * start cancels that task and tries to show the deferred ad. Other entries (banners) react to
 * resume and pause: they resume or pause their ad views and carry the refresh countdown across
 * pauses through elapsedMillis and resumedAt. Post-create starts a consent check for each new
 * instance of the tracked class unless consent info already exists.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import app.dispatch.TaskRunnable;

import com.fentaria.cookingtimer.adverts.BannerAds;
import app.handlers.AppHandlers;
import app.util.AppLog;

import common.PopupAd;
import core.FeatureFlags;
import deferral.DeferredAd;
import navigation.TimerNavigator;
import state.StateHolder;
import task.ScheduledTask;
import util.MathUtils;

import java.util.ArrayList;
import java.util.List;

public final class AdLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    public final FeatureFlags manager;
    /**
     * Every callback compares getClass() with this exact class, so subclasses and other activities
     * are ignored.
     */
    public final Class activityClass;
    public Activity currentActivity;

    public AdLifecycleObserver(FeatureFlags manager, Activity activity) {
        this.manager = manager;
        activityClass = activity.getClass();
        // Runs the post-create step for the given activity at once, so it becomes currentActivity
        // and gets its consent check without waiting for a callback.
        onActivityPostCreated(activity, null);
    }

    @Override
    public void onActivityPostCreated(final Activity activity, Bundle savedInstanceState) {
        // The currentActivity check stops a repeated callback for the same instance from posting a
        // second consent check.
        if (activity.getClass() == activityClass && currentActivity != activity) {
            AppLog.d("AdvertsManager", "onActivityPostCreated");
            currentActivity = activity;
            ConsentCheck consent = (ConsentCheck) manager.consentManager;
            AppLog.i("ConsentManager", "checkConsent");
            // When consentInfo is already non-null, askedAgain is set and no new check is posted.
            if (consent.consentInfo != null) {
                consent.askedAgain = true;
                return;
            }
            // The check is handed to the background handler together with the activity rather than
            // run here.
            AppHandlers.background().post(new TaskRunnable(consent, 5, activity));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity.getClass() == activityClass) {
            AppLog.d("AdvertsManager", "onActivityStarted");
            List<AdEntry> entries = (ArrayList<AdEntry>) manager.lifecycleEntries;
            for (int i = 0, n = entries.size(); i < n; i++) {
                AdEntry adEntry = entries.get(i);
                if (adEntry.kind != 0) continue;
                PopupAd popupAd = (PopupAd) ((TimerNavigator) adEntry.target).popup;
                AppLog.d((String) popupAd.tag, "onStart");
                DeferredAd deferred = (DeferredAd) popupAd.deferred;
                PopupAd owner = (PopupAd) deferred.owner;
                AppLog.d((String) owner.tag, "deferredAd->onStart");
                // Cancels the show task queued by onActivityStopped, so returning within the
                // holdoff prevents that delayed show.
                AppHandlers.main().removeCallbacks((ScheduledTask) owner.showTask);
                // A non-zero stoppedAt means a stop was recorded since the last start. It is reset
                // to 0 after the show attempt, so a later start with no stop in between does
                // nothing.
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
            AppLog.d("AdvertsManager", "onActivityResumed");
            List<AdEntry> entries = (ArrayList<AdEntry>) manager.lifecycleEntries;
            for (int i = 0, n = entries.size(); i < n; i++) {
                AdEntry adEntry = entries.get(i);
                if (adEntry.kind == 0) continue;
                BannerAdState state = ((BannerAds) adEntry.target).adState;
                ScheduledTask refreshTask = state.refreshTask;
                AppLog.d(state.logTag, "onResume");
                List<BannerAdListener> loaders = state.loaders;
                // Banners with no loaders are skipped before paused is cleared, so their paused
                // flag stays as it was.
                if (loaders.isEmpty()) continue;
                for (int j = 0, m = loaders.size(); j < m; j++) {
                    loaders.get(j).adView.resume();
                }
                state.resumedAt = System.currentTimeMillis();
                // Refresh is rescheduled only when an ad has loaded and a pause had stopped the
                // refresh. Example: with refreshMillis 60000, 20000 ms elapsed before the pause
                // and a load 10 minutes ago, the refresh is posted in 40000 ms; with the last load
                // 2 hours ago it is posted at once.
                if (state.lastLoadTime > 0 && state.paused) {
                    //Immediately attempt to fetch if the last load is more than an hour old.
                    if (System.currentTimeMillis() - state.lastLoadTime > 3600000) {
                        AppHandlers.main().post(refreshTask);
                    } else if (state.config.refreshMillis != 0) {
                        AppHandlers.main().postDelayed(refreshTask,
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
            AppLog.d("AdvertsManager", "onActivityPaused");
            List<AdEntry> entries = (ArrayList<AdEntry>) manager.lifecycleEntries;
            for (int i = 0, n = entries.size(); i < n; i++) {
                AdEntry adEntry = entries.get(i);
                if (adEntry.kind == 0) continue;
                BannerAdState state = ((BannerAds) adEntry.target).adState;
                AppLog.d(state.logTag, "onPause");
                List<BannerAdListener> loaders = state.loaders;
                if (loaders.isEmpty()) continue;
                for (int j = 0, m = loaders.size(); j < m; j++) {
                    loaders.get(j).adView.pause();
                }
                // Clamps resumedAt so that, if an ad loaded after the resume, elapsed refresh time
                // is counted from that load instead.
                if (state.resumedAt < state.lastLoadTime) state.resumedAt = state.lastLoadTime;
                // The !paused check stops a repeated pause from adding the same interval twice.
                if (state.lastLoadTime > 0 && !state.paused) {
                    //Keep the elapsed refresh time and stop the pending refresh.
                    state.elapsedMillis += System.currentTimeMillis() - state.resumedAt;
                    AppHandlers.main().removeCallbacks(state.refreshTask);
                }
                state.paused = true;
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.getClass() == activityClass) {
            AppLog.d("AdvertsManager", "onActivityStopped");
            List<AdEntry> entries = (ArrayList<AdEntry>) manager.lifecycleEntries;
            for (int i = 0, n = entries.size(); i < n; i++) {
                AdEntry adEntry = entries.get(i);
                if (adEntry.kind != 0) continue;
                PopupAd popupAd = (PopupAd) ((TimerNavigator) adEntry.target).popup;
                AppLog.d((String) popupAd.tag, "onStop");
                DeferredAd deferred = (DeferredAd) popupAd.deferred;
                PopupAd owner = (PopupAd) deferred.owner;
                AppLog.d((String) owner.tag, "deferredAd->onStop");
                // Recorded so that the next onActivityStarted knows a stop came before it.
                deferred.stoppedAt = System.currentTimeMillis();
                // While an ad is showing, the loaded ad is dropped and no show task is queued.
                if (FeatureFlags.get().adShowing) {
                    owner.loadedAd = null;
                    continue;
                }
                // With no ad loaded, the show task is posted after getLong's value for
                // restore_popup_holdoff (given 60L), scaled from seconds to milliseconds: 60 gives
                // 60000 ms.
                if (owner.loadedAd == null) {
                    Handler handler = AppHandlers.main();
                    ScheduledTask showTask = (ScheduledTask) owner.showTask;
                    Object value = ((StateHolder) owner.holder).value;
                    handler.postDelayed(showTask,
                            MathUtils.getLong("restore_popup_holdoff", 60L) * 1000L);
                }
            }
        }
    }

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
