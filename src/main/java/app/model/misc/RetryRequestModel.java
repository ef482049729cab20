package app.model.misc;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * Response model with a fixed base key and one retry count, which cannot change after
 * construction.
 */
public final class RetryRequestModel extends BaseResponseModel {

    public final int retryCount;

    /**
     * Instantiates a new Retry request model.
     */
    public RetryRequestModel() {
        // Stores -1 as is; no default retry count is substituted.
        this(-1);
    }

    /**
     * Instantiates a new Retry request model.
     *
     * @param pRetries the value stored in {@link #retryCount}
     */
    public RetryRequestModel(final int pRetries) {
        // Every instance passes 1043 to the base model, whatever the retry count.
        super(1043);
        this.retryCount = pRetries;
    }
}
