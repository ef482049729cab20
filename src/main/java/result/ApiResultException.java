package result;

/**
 * An API call that came back with an error result code; code is that result code (for example
 * 405 or 503).
 */
public class ApiResultException extends Exception {
    public final int code;

    public ApiResultException(int code, String message) {
        super(message);
        this.code = code;
    }
}
