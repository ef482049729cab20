package apierror;

/**
 * Exception to be thrown when API call fails
 */

public class ApiFailedException extends Exception {

    public int mResultCode;

    public final String mResultData;

    public String mError;

    /**
     * Code-based failure: mError stays null. A null resultCode throws NullPointerException while
     * unboxing.
     */
    public ApiFailedException(Integer resultCode, String resultData) {
        mResultData = resultData;
        mResultCode = resultCode;
    }

    /**
     * Text-based failure: mResultCode stays 0.
     */
    public ApiFailedException(String error, String resultData) {
        mError = error;
        mResultData = resultData;
    }

    @Override
    public final String toString() {
        return "APIFailedException{" +
                "mResultCode=" + mResultCode +
                ", mResultData='" + mResultData + '\'' +
                ", mError='" + mError + '\'' +
                '}';
    }
}
