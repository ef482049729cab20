/*
 * Checked exception that describes a failed API call in one of two ways: a numeric result code
 * with its result data, or a text error with result data. In the text form resultCode stays 0 and
 * mError holds the text.
 */
package apierror;

/**
 * Exception to be thrown when API call fails
 */

public class ApiFailedException extends Exception {

    public int resultCode;

    public final String resultData;

    public String mError;

    public ApiFailedException(Integer resultCode, String resultData) {
        this.resultData = resultData;
        // Unboxing happens here, so passing a null resultCode throws NullPointerException.
        this.resultCode = resultCode;
    }

    /**
     * Text-based failure: resultCode stays 0.
     */
    public ApiFailedException(String error, String resultData) {
        mError = error;
        this.resultData = resultData;
    }

    @Override
    public final String toString() {
        // All three fields are printed, so unset ones show as 0 or null.
        return "APIFailedException{" +
                "resultCode=" + resultCode +
                ", resultData='" + resultData + '\'' +
                ", mError='" + mError + '\'' +
                '}';
    }
}
