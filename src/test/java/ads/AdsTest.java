package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import adapi.BannerView;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.fentaria.cookingtimer.AppRun;
import com.fentaria.cookingtimer.R;
import com.fentaria.cookingtimer.adverts.BannerAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ui.ConsentHooks;
import app.ui2.SettingsStore;
import common.PopupAd;
import consent.ConsentManager;
import core.FeatureFlags;
import navigation.TimerNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowSystem;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** Jobs 12 and 13: the banner and the pop-up ad, started by MainActivity through the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "meals.", "com.fentaria.", "ads.", "deferral.", "task."})
public class AdsTest {

    private Application app;

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MobileAds.online = false;
        MobileAds.fill = true;
        MobileAds.initialized = false;
        ConsentManager.online = false;
        ConsentManager.required = false;
        ConsentHooks.prepared = false;
        ShadowChoreographer.setPaused(false);
        resetAdsManager();
    }

    @Test
    public void bannerWaitsForConsentThenInitialisesAndLoads() throws Exception {
        MobileAds.online = true;
        ConsentManager.required = true;
        // The consent server can't be reached: no consent, so no initialisation and no request.
        ActivityController<? extends Activity> run = AppRun.launch();
        BannerAds banner = run.get().findViewById(R.id.ad_view);
        assertFalse(MobileAds.initialized);
        assertFalse(FeatureFlags.initialized);
        assertTrue(((List) FeatureFlags.get().pendingTasks).contains(banner.initTask));
        assertTrue(banner.adState.loaders.isEmpty());

        // Next start with the server reachable: the form is answered, then ads start and the banner loads.
        ConsentManager.online = true;
        run = relaunch(run);
        banner = run.get().findViewById(R.id.ad_view);
        assertEquals(3, ConsentManager.instance(app).storage.getStatus());
        assertTrue(ConsentHooks.prepared);
        assertTrue(MobileAds.initialized);
        assertTrue(FeatureFlags.get().extraOptionEnabled);
        assertEquals(1, banner.container.getChildCount());
        BannerView shown = (BannerView) banner.container.getChildAt(0);
        assertEquals(BannerAds.AD_UNITS[0], shown.getAdUnitId());
        assertTrue(shown.getMinimumHeight() > 0);
        assertEquals(View.GONE, banner.titleView.getVisibility());
    }

    @Test
    public void failedLoadsRetryByErrorCodeAndTitleShowsWithoutNetwork() throws Exception {
        ConsentManager.setStatus(app, 1);
        BannerAds banner = launchWithAds().get().findViewById(R.id.ad_view);
        // Network error (2): the next unit after 5 s; the no-network title shows after the 5 s timeout.
        assertEquals(BannerAds.AD_UNITS[0], lastRequest(banner).getAdUnitId());
        assertEquals(View.GONE, banner.titleView.getVisibility());
        assertNextRequest(banner, 5000 - since(banner.adState.resumedAt), 1);
        assertEquals(View.VISIBLE, banner.titleView.getVisibility());
        assertEquals("No network connection", banner.titleView.getText().toString());
        // Network error wraps to unit 0; no fill (3) tries the other unit after 1 s, then waits
        // 15 s and doubles the wait on a full round of failures.
        MobileAds.online = true;
        MobileAds.fill = false;
        assertNextRequest(banner, 5000, 0);
        assertNextRequest(banner, 1000, 1);
        assertNextRequest(banner, 15000, 1);
        MobileAds.fill = true;
        assertNextRequest(banner, 30000, 1);
        assertSame(lastRequest(banner), banner.container.getChildAt(0));
        assertEquals(15000, banner.adState.retryScheduler.delayMillis);
        // A network that shows up hides the title.
        banner.networkCallback.onAvailable(null);
        AppRun.advance(Duration.ofSeconds(1));
        assertEquals(View.GONE, banner.titleView.getVisibility());
    }

    @Test
    public void reattachedBannerListensForTheNetworkAgain() throws Exception {
        ConsentManager.setStatus(app, 1);
        BannerAds banner = launchWithAds().get().findViewById(R.id.ad_view);
        ViewGroup parent = (ViewGroup) banner.getParent();
        ShadowConnectivityManager network = Shadows.shadowOf(app.getSystemService(ConnectivityManager.class));
        parent.removeView(banner);
        parent.addView(banner);
        assertTrue(network.getNetworkCallbacks().contains(banner.networkCallback));
        parent.removeView(banner);
        assertTrue(network.getNetworkCallbacks().isEmpty());
    }

    @Test
    public void pauseKeepsTheElapsedRefreshTime() throws Exception {
        ConsentManager.setStatus(app, 1);
        MobileAds.online = true;
        ActivityController<? extends Activity> run = launchWithAds();
        BannerAds banner = run.get().findViewById(R.id.ad_view);
        BannerView shown = (BannerView) banner.container.getChildAt(0);
        AppRun.advance(Duration.ofMillis(20000 - since(banner.adState.lastLoadTime)));
        run.pause();
        assertTrue(shown.isPaused());
        AppRun.advance(Duration.ofSeconds(100));
        assertSame(shown, lastRequest(banner));
        run.resume();
        assertFalse(shown.isPaused());
        // 60 s refresh with 20 s already shown: the next banner comes 40 s after the return.
        assertNextRequest(banner, 40000, 0);
        assertSame(lastRequest(banner), banner.container.getChildAt(0));
        assertTrue(shown.isDestroyed());
        // Away for more than an hour: refreshed at once on return.
        shown = lastRequest(banner);
        run.pause();
        AppRun.advance(Duration.ofHours(2));
        run.resume();
        AppRun.idle();
        assertNotSame(shown, lastRequest(banner));
    }

    @Test
    public void popupComesAfterTheDeferredStartsAndShowsOnReturnAfterTheHoldOff() throws Exception {
        ConsentManager.setStatus(app, 1);
        MobileAds.online = true;
        ActivityController<? extends Activity> run = launchWithAds();
        assertNull(TimerNavigator.popupAd);
        assertEquals(3, SettingsStore.preferenceStore.getInt("popupAdDeferredCount", -1));

        SettingsStore.preferenceStore.sharedPreferences.edit()
                .putString("popupAdDeferredCount", SettingsStore.preferenceStore.encode("0")).commit();
        run = relaunch(run);
        assertEquals(0, SettingsStore.preferenceStore.getInt("popupAdDeferredCount", -1));
        PopupAd popup = (PopupAd) TimerNavigator.popupAd.popup;
        InterstitialAd ad = (InterstitialAd) popup.loadedAd;
        assertNotNull(ad);

        // Back before the 60 s hold-off: not shown.
        run.pause().stop();
        AppRun.advance(Duration.ofSeconds(59));
        run.restart().resume();
        AppRun.idle();
        assertSame(ad, popup.loadedAd);
        assertNull(ad.dialog);

        run.pause().stop();
        AppRun.advance(Duration.ofSeconds(60));
        run.restart().resume();
        AppRun.idle();
        assertNull(popup.loadedAd);
        assertTrue(ad.dialog.isShowing());
        assertTrue(TimerNavigator.popupAdShown);
        assertTrue(FeatureFlags.get().adShowing);
        ad.dialog.onBackPressed();
        AppRun.idle();
        assertFalse(FeatureFlags.get().adShowing);
        assertFalse(TimerNavigator.adShowing);
    }

    /** The ads manager is one per process, but its instance outlives a test in Robolectric's sandbox. */
    private static void resetAdsManager() throws Exception {
        Field instance = FeatureFlags.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Launches and waits for MobileAds' initialisation thread to release the queued ad set-ups. Then
     * frames stop moving the clock on their own, so that the ad delays can be timed to the ms.
     */
    private static ActivityController<? extends Activity> launchWithAds() throws Exception {
        ActivityController<? extends Activity> run = AppRun.launch();
        long end = System.nanoTime() + 10_000_000_000L;
        while (!FeatureFlags.initialized && System.nanoTime() < end) {
            AppRun.idle();
            Thread.sleep(10);
        }
        assertTrue(FeatureFlags.initialized);
        AppRun.idle();
        ShadowChoreographer.setPaused(true);
        return run;
    }

    /** The app is closed (its process ends) and started again, with ads allowed this time. */
    private ActivityController<? extends Activity> relaunch(ActivityController<? extends Activity> run)
            throws Exception {
        ShadowChoreographer.setPaused(false);
        run.pause().stop().destroy();
        app.unregisterActivityLifecycleCallbacks((AdLifecycleObserver) FeatureFlags.get().lifecycleObserver);
        resetAdsManager();
        MobileAds.initialized = false;
        return launchWithAds();
    }

    /** Time since an app time stamp: launch's frames move the clock after the first banner request. */
    private static long since(long appTime) {
        return ShadowSystem.currentTimeMillis() - appTime;
    }

    private static BannerView lastRequest(BannerAds banner) {
        List<BannerAdListener> loaders = banner.adState.loaders;
        return loaders.get(loaders.size() - 1).adView;
    }

    /** No new banner request before the delay, one for the unit at the delay. */
    private static void assertNextRequest(BannerAds banner, long delay, int unit) throws Exception {
        BannerView before = lastRequest(banner);
        AppRun.advance(Duration.ofMillis(delay - 1));
        assertSame(before, lastRequest(banner));
        AppRun.advance(Duration.ofMillis(1));
        assertNotSame(before, lastRequest(banner));
        assertEquals(BannerAds.AD_UNITS[unit], lastRequest(banner).getAdUnitId());
    }
}
