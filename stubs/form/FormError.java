// Stand-in for the consent SDK's form error (code and message).
package form;

public final class FormError {

    /** 1 internal error, 2 internet error, 3 invalid operation, 4 time out. */
    public final int code;
    public final String message;

    public FormError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
