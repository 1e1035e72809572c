/*
 * Pairs a lifecycle target with a kind tag. The lifecycle observer treats kind 0 as a popup
 * navigator entry and any other kind as a banner.
 */
package ads;

import android.app.Activity;

public final class AdEntry {

    /**
     * 0) {@link navigation.TimerNavigator}, otherwise
     * {@link com.fentaria.cookingtimer.adverts.BannerAds}
     */
    public final int kind;
    public final Object target;

    public AdEntry(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void pause() {
    }

    private void resume() {
    }

    private void attachActivity(Activity activity) {
    }

    private void detach() {
    }

}
