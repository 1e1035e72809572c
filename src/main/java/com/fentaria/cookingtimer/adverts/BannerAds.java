package com.fentaria.cookingtimer.adverts;

import android.content.Context;
import android.util.AttributeSet;

import ads.BannerAdView;
import ads.BannerConfig;

/**
 * The banner at the bottom of the main layout.
 */
public final class BannerAds extends BannerAdView {

    /** The banner ad units, tried in turn. */
    public static final String[] AD_UNITS = {
            "ca-app-pub-3940256099942544/9214589741",
            "ca-app-pub-3940256099942544/6300978111"};

    public BannerAds(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String[] getAdUnits() {
        return AD_UNITS;
    }

    /** Refreshes every 60 s. */
    @Override
    public BannerConfig getConfig() {
        BannerConfig config = new BannerConfig();
        config.refreshMillis = 60000L;
        return config;
    }
}
