// Stand-in for the Google Mobile Ads SDK's ad size (width and height in dp).
package adapi;

import android.content.Context;

public final class BannerSize {

    /** The standard 320x50 banner. */
    public static final BannerSize DEFAULT = new BannerSize(320, 50);
    /** The size given when the screen size cannot be read. */
    public static final BannerSize INVALID = new BannerSize(0, 0);

    public final int width;
    public final int height;
    /** Set for sizes whose height follows the width (adaptive banners). */
    public boolean autoHeight;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int toPixelHeight(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
