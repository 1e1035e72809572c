package core;

import android.app.Activity;

import ads.ConsentFormCallback;

import app.events.Dispatcher;

import ads.ConsentCheck;

import messaging.ConsentForms;

import java.util.ArrayList;

/**
 * The ads manager: one per process. MobileAds is initialised once (TaskRunnable 4 after the
 * consent check); banner set-ups queue in pendingTasks until DispatchRunnable 11 runs them.
 */
public final class FeatureFlags {

    private static FeatureFlags instance;

    /** Set when MobileAds initialisation has started (TaskRunnable 5, ConsentCheck.loadAdsIfAllowed). */
    public static boolean initialising;
    /** Set by DispatchRunnable 11 once MobileAds initialisation has finished. */
    public static boolean initialized;
    /** Cleared by DispatchRunnable 11. */
    public static boolean ready;

    /** Runnables waiting for MobileAds to be initialised. */
    public final Object pendingTasks = new ArrayList<Runnable>();
    /** ads.AdEntry registrations that AdLifecycleObserver forwards activity events to. */
    public final Object lifecycleEntries = new ArrayList<Object>();
    /** The consent check (ConsentCheck). */
    public final Object consentManager;
    /** The registered ads.AdLifecycleObserver, set once by StartupTask. */
    public Object lifecycleObserver;
    /** MainActivity's dispatcher, set by StartupTask. */
    public Dispatcher dispatcher;
    /** Set while a full-screen ad or an opened banner covers the app. */
    public boolean adShowing;
    /**
     * Whether settings shows its extra option row (the consent SDK's privacy options); set by
     * ConsentCheck.loadAdsIfAllowed from the consent info.
     */
    public boolean extraOptionEnabled;

    private FeatureFlags() {
        consentManager = new ConsentCheck(this);
    }

    public static synchronized FeatureFlags getInstance() {
        if (instance == null) instance = new FeatureFlags();
        return instance;
    }

    public static FeatureFlags get() {
        return getInstance();
    }

    /**
     * Settings' extra option: opens the consent SDK's privacy options form; when it closes, ads
     * follow the new answer.
     */
    public static void showPrivacyOptions(Activity activity) {
        ConsentCheck consent = (ConsentCheck) get().consentManager;
        ConsentForms.showPrivacyOptions(activity, new ConsentFormCallback(consent, activity));
    }
}
