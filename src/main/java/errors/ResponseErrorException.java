package errors;

import apierror.ApiFailedException;

/**
 * The server answered a request with an error status: subscribers get it as a failed API result.
 */
public class ResponseErrorException extends ApiFailedException {
    public final int code;

    public ResponseErrorException(int code, String message) {
        super(code, message);
        this.code = code;
    }
}
