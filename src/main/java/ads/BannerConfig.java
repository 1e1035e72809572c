/*
 * Adds the banner refresh interval in ms; 0 turns refresh off.
 */
package ads;

public final class BannerConfig extends AdSettings {

    public long refreshMillis;

}
