package app.response2;

import com.google.gson.annotations.SerializedName;

import app.helper.BaseResponse;

/**
 * Reply to a one-time-code check: the result code and data, and how many tries are left.
 */
public class AttemptsResponse extends BaseResponse {
    @SerializedName("RemainingAttempts")
    private Integer remainingAttempts;

    public Integer getRemainingAttempts() {
        return remainingAttempts;
    }
}
