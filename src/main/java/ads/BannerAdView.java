/*
 * Abstract banner ad frame that subclasses complete by supplying ad units and a config. The
 * constructor inflates the layout, reads the title text from a styled attribute, starts network
 * tracking, builds BannerAdState and sizes the banner from the window width in dp. It then runs
 * initTask at once if FeatureFlags is initialized, or queues it in pendingTasks. Detaching undoes
 * this: it dequeues the init task, drops the lifecycle entry, destroys every banner view, cancels
 * retries and refresh, and unregisters the network callback. A later attach registers the callback
 * again.
 */
package ads;

import adapi.BannerSize;
import adapi.BannerView;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.fentaria.cookingtimer.R;
import com.fentaria.cookingtimer.adverts.BannerAds;
import app.handlers.AppHandlers;
import app.util.AppLog;

import core.FeatureFlags;
import holder.ObjectHolder;
import task.ScheduledTask;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdView extends FrameLayout {

    public final BannerAdState adState;
    /**
     * Kind 1 marks this as a banner entry, so the lifecycle observer routes resume and pause to
     * it.
     */
    public final AdEntry lifecycleEntry = new AdEntry((BannerAds) this, 1);
    /** The layout to hold ad views. */
    public final FrameLayout container;
    /** Titled text view to display when there is no network. */
    public final TextView titleView;

    public final ScheduledTask initTask;

    /** Whether a network is currently available. */
    public boolean networkAvailable = true;
    /** Registered network callback, unregistered when detached. */
    public NetworkAvailabilityCallback networkCallback;
    //Calculated with the banner ad view's constructor context.
    public final float density;

    public abstract String[] getAdUnits();

    public abstract BannerConfig getConfig();

    public BannerAdView(final Context context,
                        final AttributeSet attrs) {
        super(context, attrs);

        //=== UI PART ===

        View.inflate(context, R.layout.adview_banner, this);
        final TypedArray attributes = context.obtainStyledAttributes(attrs,
                Styleables.bannerAttributes, 0, 0);
        // Reads index 0 of Styleables.bannerAttributes; the TypedArray is recycled right after
        // that one read.
        final String adText = attributes.getString(0);
        attributes.recycle();
        container = findViewById(R.id.adContainer);
        titleView = findViewById(R.id.title);
        titleView.setText(adText);
        setNetworkTracking(getContext());

        //=== SIZE PART ===

        adState = new BannerAdState(getContext(), new ObjectHolder((BannerAds) this, 21));
        DisplayMetrics outMetrics = getContext().getResources().getDisplayMetrics();
        density = outMetrics.density;
        int adWidthPixels;
        // On API 30 and above, the width comes from the current window bounds minus the system bar
        // insets. Older versions read the display metrics width.
        if (Build.VERSION.SDK_INT >= 30) {
            final WindowMetrics metrics = ((Activity) context).getWindowManager().getCurrentWindowMetrics();
            final Insets insets = metrics.getWindowInsets().
                    getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            adWidthPixels = metrics.getBounds().width() - insets.left - insets.right;
        } else {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp, for example 1080 px at density 2.75 gives 392 dp.
        updateSize(context, (int) (adWidthPixels / density));

        FeatureFlags manager = FeatureFlags.get();
        initTask = new ScheduledTask((BannerAds) this, 22);
        if (FeatureFlags.initialized) initTask.run();
        else ((ArrayList) manager.pendingTasks).add(initTask);
    }

    /**
     * Sizes the banner from the width in dp: the height scales with the width,
     * capped at 15% of the screen height (at most 90) and at least 50.
     */
    public final void updateSize(final Context context,
                                 final int adWidth) {
        BannerSize defaultSize = BannerSize.DEFAULT;
        Resources resources;
        DisplayMetrics displayMetrics;
        int screenHeight;
        // Any missing context, resources, metrics or configuration sets screenHeight to -1, which
        // selects BannerSize.INVALID below.
        if (context != null
                && (resources = (context.getApplicationContext() != null
                        ? context.getApplicationContext() : context).getResources()) != null
                && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeight = -1;
        }
        BannerSize adSize;
        if (screenHeight == -1) {
            adSize = BannerSize.INVALID;
        } else {
            // Example: a 392 dp width on an 800 dp tall screen caps at min(90, 120) = 90, and 392
            // ≤ 432 gives round(392 / 320 × 50) = 61, which stays 61. On a 300 dp tall screen the
            // cap is 45, but the floor of 50 is applied last and wins.
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15f));
            int height;
            if (adWidth > 655) {
                height = Math.round(adWidth / 728.0f * 90.0f);
            } else if (adWidth > 632) {
                height = 81;
            } else if (adWidth > 526) {
                height = Math.round(adWidth / 468.0f * 60.0f);
            } else if (adWidth > 432) {
                height = 68;
            } else {
                height = Math.round(adWidth / 320.0f * 50.0f);
            }
            height = Math.max(Math.min(height, maxHeight), 50);
            adSize = new BannerSize(adWidth, height);
        }
        // autoHeight is set on the INVALID size as well.
        adSize.autoHeight = true;
        adState.adSize = adSize;
        // Reserving the minimum height keeps the layout from jumping when the ad arrives.
        container.setMinimumHeight(adSize.toPixelHeight(context));
    }

    /**
     * Posts the timeout for 5 s and registers for networks with internet capability. If
     * onAvailable does not cancel the timeout first, the banner is marked offline and its title is
     * shown.
     */
    private void setNetworkTracking(final Context context) {
        final BannerTimeoutTask timeoutTask = new BannerTimeoutTask(this, 0);
        AppHandlers.main().postDelayed(timeoutTask, 5000);
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        this.networkCallback = new NetworkAvailabilityCallback(this, timeoutTask);
        ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .registerNetworkCallback(request, networkCallback);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLog.d("BannerAd", "onDetachedFromWindow");
        ((ArrayList) FeatureFlags.get().pendingTasks).remove(initTask);
        ((ArrayList) FeatureFlags.get().lifecycleEntries).remove(lifecycleEntry);
        final FrameLayout adContainer = container;
        for (int i = 0; i < adContainer.getChildCount(); i++) {
            final BannerView adView = (BannerView) adContainer.getChildAt(i);
            adView.destroy();
        }
        adContainer.removeAllViews();
        BannerAdState state = adState;
        List<BannerAdListener> loaders = state.loaders;
        AdRotator retryScheduler = state.retryScheduler;
        // The constructor does not set retryScheduler, so it may still be null here.
        if (retryScheduler != null) retryScheduler.cancelTasks();
        AppHandlers.main().removeCallbacks(state.refreshTask);
        for (int i = 0, n = loaders.size(); i < n; i++) {
            final BannerAdListener loader = loaders.get(i);
            loader.adView.destroy();
        }
        loaders.clear();
        if (networkCallback != null) {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            cm.unregisterNetworkCallback(networkCallback);
            // Clearing the field tells onAttachedToWindow to register a new callback.
            networkCallback = null;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor registered the callback for the first attach; a reattach registers anew.
        if (networkCallback == null) setNetworkTracking(getContext());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only width changes resize the banner, with the new width converted to dp.
        if (w != oldw) updateSize(getContext(), (int) (w / density));
    }

}
