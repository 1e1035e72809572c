package ads;

/**
 * Retry timing shared by ad rotators; subclasses add settings for one ad format.
 */
public abstract class AdSettings {

    /** Initial retry delay, in milliseconds. */
    public long initialDelayMillis = 15000;
    public long defaultDelayMillis = 15000;
    /**
     * Whether loading starts on the last ad unit instead of the first.
     *
     * @see AdRotator#startIndex
     */
    public boolean loopEnabled = false;

}
