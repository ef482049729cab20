package apierror;

/**
 * Exception to be thrown when API call fails
 */

public final class ApiTimeoutException extends ApiFailedException {

    /**
     * Stays 0 unless a caller assigns it after construction.
     */
    public long timestamp;

    public ApiTimeoutException(Integer resultCode, String resultData) {
        super(resultCode, resultData);
    }
}
