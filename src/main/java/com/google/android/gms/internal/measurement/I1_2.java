package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.app.Application;

import app.dispatch.TaskRunnable;

import consent.ConsentInfo;
import core.FeatureFlags;

/**
 * The consent check of the ads manager: TaskRunnable 5 loads the consent info into x and requests
 * an update; a(activity) starts MobileAds once ads are allowed.
 */
public final class I1_2 {

    /** The consent.ConsentInfo, null until the first check. */
    public Object x;
    /** Set when a check was asked for again after the first one. */
    public boolean w;
    /** The FeatureFlags ads manager this check belongs to. */
    public final Object y;

    public I1_2(FeatureFlags flags) {
        this.y = flags;
    }

    /**
     * Loads ads if the consent allows it: starts MobileAds initialisation once. Runs after every
     * consent update, form or failure.
     */
    public final void a(Activity activity) {
        A1_2.o("ConsentManager", "loadAdsIfAllowed");
        ConsentInfo consentInfo = (ConsentInfo) x;
        FeatureFlags featureFlags = (FeatureFlags) y;
        // Settings offers the privacy options whenever the consent SDK requires them.
        featureFlags.extraOptionEnabled = consentInfo.isPrivacyOptionsRequired();
        if (consentInfo.isAllowed()) {
            Application application = activity.getApplication();
            A1_2.p("AdvertsManager", "initialise");
            if (!FeatureFlags.initialising) {
                if (FeatureFlags.initialized) {
                    A1_2.p("AdvertsManager", "MobileAds already initialized");
                } else {
                    FeatureFlags.initialising = true;
                    new Thread(new TaskRunnable(featureFlags, 4, application)).start();
                }
            }
        }
    }
}
