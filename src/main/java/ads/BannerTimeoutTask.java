/*
 * Two-step runnable for a missing or lost network. Action 0 marks the banner's network unavailable
 * and posts action 1 to the main handler; any other action shows the title view. It serves both as
 * the 5-second timeout and as the network-loss handler.
 */
package ads;

import android.view.View;
import android.widget.TextView;

import app.handlers.AppHandlers;

public final class BannerTimeoutTask implements Runnable {

    /**
     * <p>0) Set {@link BannerAdView#networkAvailable} to false and post this task with action 1;
     * <p>1) Show {@link BannerAdView#titleView}.
     */
    public final int action;
    public final BannerAdView bannerView;

    public BannerTimeoutTask(final BannerAdView bannerView, final int action) {
        this.action = action;
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                bannerView.networkAvailable = false;
                // onLost runs step 0 directly inside the network callback, so the view change is
                // posted to the main handler instead of being made here.
                AppHandlers.main().post(new BannerTimeoutTask(bannerView, 1));
                break;
            default:
                TextView titleView = bannerView.titleView;
                titleView.setVisibility(View.VISIBLE);
        }
    }

}
