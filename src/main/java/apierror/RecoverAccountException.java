package apierror;

import com.caldeto.tc2.core.data.model.RecoverAccountResponseModel;

/**
 * Exception to be thrown when API call fails.
 */

public final class RecoverAccountException extends ApiFailedException {

    public RecoverAccountException(Integer resultCode, String resultData) {
        super(resultCode, resultData);
    }

    /**
     * Starts null and holds a value only when a caller assigns one.
     */
    public RecoverAccountResponseModel response;
}
