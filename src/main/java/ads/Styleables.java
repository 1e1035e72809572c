package ads;

import com.fentaria.cookingtimer.R;

/**
 * Attribute sets read by the ad views.
 */
public final class Styleables {

    /** BannerAdView: index 0 is adTitle, the text shown when there is no network. */
    public static final int[] bannerAttributes = R.styleable.BannerAdView;

    private Styleables() {
    }
}
