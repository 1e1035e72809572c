/*
 * Network callback for one banner. When a network becomes available, it marks the banner online,
 * cancels the pending timeout and posts a dispatch task to the main handler. Losing a network runs
 * the timeout's first step at once, which marks the banner offline and queues the title display.
 */
package ads;

import android.net.ConnectivityManager;
import android.net.Network;

import app.dispatch.DispatchRunnable;

import app.handlers.AppHandlers;

public final class NetworkAvailabilityCallback extends ConnectivityManager.NetworkCallback {

    /**
     * Runnable that marks the network as unavailable and shows the title view.
     */
    public final BannerTimeoutTask timeoutTask;
    public final BannerAdView bannerView;

    public NetworkAvailabilityCallback(
            final BannerAdView bannerView,
            final BannerTimeoutTask timeoutTask) {
        this.bannerView = bannerView;
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void onAvailable(Network network) {
        bannerView.networkAvailable = true;
        AppHandlers.main().removeCallbacks(timeoutTask);
        AppHandlers.main().post(new DispatchRunnable(this, 12));
    }

    @Override
    public void onLost(Network network) {
        AppHandlers.main().removeCallbacks(timeoutTask);
        timeoutTask.run();
    }

}
