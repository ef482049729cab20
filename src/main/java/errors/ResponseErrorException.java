package errors;

/**
 * The server answered a request with an error status.
 */
public class ResponseErrorException extends Exception {
    public final int code;

    public ResponseErrorException(int code, String message) {
        super(message);
        this.code = code;
    }
}
