package ads;

import android.app.Activity;
import android.app.Application;

import app.dispatch.TaskRunnable;
import app.util.AppLog;

import consent.ConsentInfo;
import core.FeatureFlags;

/**
 * The consent check of the ads manager: TaskRunnable 5 loads the consent info into consentInfo and
 * requests an update; loadAdsIfAllowed(activity) starts MobileAds once ads are allowed.
 */
public final class ConsentCheck {

    /** The consent.ConsentInfo, null until the first check. */
    public Object consentInfo;
    /** Set when a check was asked for again after the first one. */
    public boolean askedAgain;
    /** The FeatureFlags ads manager this check belongs to. */
    public final Object adsManager;

    public ConsentCheck(FeatureFlags flags) {
        this.adsManager = flags;
    }

    /**
     * Loads ads if the consent allows it: starts MobileAds initialisation once. Runs after every
     * consent update, form or failure.
     */
    public final void loadAdsIfAllowed(Activity activity) {
        AppLog.d("ConsentManager", "loadAdsIfAllowed");
        ConsentInfo consentInfo = (ConsentInfo) this.consentInfo;
        FeatureFlags featureFlags = (FeatureFlags) adsManager;
        // Settings offers the privacy options whenever the consent SDK requires them.
        featureFlags.extraOptionEnabled = consentInfo.isPrivacyOptionsRequired();
        if (consentInfo.isAllowed()) {
            Application application = activity.getApplication();
            AppLog.i("AdvertsManager", "initialise");
            if (!FeatureFlags.initialising) {
                if (FeatureFlags.initialized) {
                    AppLog.i("AdvertsManager", "MobileAds already initialized");
                } else {
                    FeatureFlags.initialising = true;
                    new Thread(new TaskRunnable(featureFlags, 4, application)).start();
                }
            }
        }
    }
}
