package app.response2;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * Outcome of a one-time-code check: the server's return code and, when the code was refused, its
 * error code.
 */
public class IntegerResponse extends BaseResponseModel {
    public final int returnCode;
    public final Integer errorCode;

    public IntegerResponse(int apiKey, int returnCode, Integer errorCode) {
        super(apiKey);
        this.returnCode = returnCode;
        this.errorCode = errorCode;
    }
}
