// Stand-in for the Google Mobile Ads SDK's ad error (load failure code and message).
package adapi;

public final class AdError {

    /** The SDK's error code, e.g. 2 network error, 3 no fill. */
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
