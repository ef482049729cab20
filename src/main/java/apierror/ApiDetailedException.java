package apierror;

/**
 * Exception to be thrown when API call fails.
 */

public final class ApiDetailedException extends ApiFailedException {

    /**
     * Both fields start null; only the base fields are set by the constructor.
     */
    public ApiErrorBody errorInfo;
    public String detail;

    public ApiDetailedException(Integer resultCode, String resultData) {
        super(resultCode, resultData);
    }
}
