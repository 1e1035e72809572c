// Stand-in for the Google Mobile Ads SDK's banner ad listener; every event does nothing unless
// overridden.
package adapi;

public abstract class AdEventListener {

    public void onLoaded() {
    }

    public void onFailedToLoad(AdError error) {
    }

    public void onOpened() {
    }

    public void onClosed() {
    }
}
