/*
 * Receives the result of one interstitial load request for a popup ad and keeps only the result of
 * the newest request. On success, if this listener is still in the list, it clears all pending
 * listeners, stores the ad and resets the rotator to its first unit and initial delay. On failure,
 * only the last listener in the list passes the error to the rotator to schedule a retry.
 */
package ads;

import adapi.AdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.util.AppLog;

import common.PopupAd;
import loading.LoadCallback;
import state.StateHolder;
import task.ScheduledTask;

import java.util.List;
import java.util.Locale;

public final class AdLoadListener extends LoadCallback {

    public final ScheduledTask owner;

    public AdLoadListener(ScheduledTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj) {
        InterstitialAd ad = (InterstitialAd) obj;
        PopupAd outer = (PopupAd) owner.target;
        String tag = (String) outer.tag;
        List<LoadCallback> group = (List<LoadCallback>) outer.listeners;
        // A listener no longer in the list belongs to a superseded request, so its ad is
        // discarded.
        if (!group.contains(this)) {
            AppLog.d(tag, String.format(Locale.ENGLISH, "adLoaded->discarding (0x%X)", System.identityHashCode(this)));
            return;
        }
        AppLog.d(tag, String.format(Locale.ENGLISH, "adLoaded (0x%X): %s",
                System.identityHashCode(this), ad.adUnitId));
        group.clear();
        outer.loadedAd = ad;
        AdRotator retryScheduler = (AdRotator) outer.rotator;
        retryScheduler.cancelTasks();
        retryScheduler.index = 0;
        retryScheduler.startIndex = 0;
        retryScheduler.delayMillis = retryScheduler.settings.initialDelayMillis;
        Object value = ((StateHolder) outer.holder).value;
    }

    @Override
    public void onFailure(AdError error) {
        PopupAd outer = (PopupAd) owner.target;
        List<LoadCallback> group = (List<LoadCallback>) outer.listeners;
        String tag = (String) outer.tag;
        // Only the most recently added listener may trigger a retry. Failures of earlier
        // listeners, or any failure after a success has cleared the list, are ignored.
        if (group.isEmpty() || group.indexOf(this) != group.size() - 1) {
            AppLog.d(tag, String.format(Locale.ENGLISH, "adFailedToLoad->ignoring (0x%X)", System.identityHashCode(this)));
            return;
        }
        AppLog.w(tag, String.format(Locale.ENGLISH, "adFailedToLoad (0x%X): %s",
                System.identityHashCode(this), error.message));
        AdRotator retryScheduler = (AdRotator) outer.rotator;
        retryScheduler.scheduleRetry(error);
    }
}
