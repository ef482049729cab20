/*
 * Adds two transient settings to a request: whether it runs serially and how many retries it gets.
 * Gson skips transient fields by default, so neither reaches the JSON body.
 */
package com.caldeto.tc2.core.data.model;

public class BaseRequestModel extends BaseModel {

    private final transient boolean isSerial;
    /**
     * Defaults to 1 unless the third constructor or the setter changes it.
     */
    private transient int mNumberOfRetries = 1;

    public int getmNumberOfRetries() {
        return mNumberOfRetries;
    }

    public boolean isSerial() {
        return isSerial;
    }

    public void setmNumberOfRetries(int mNumberOfRetries) {
        this.mNumberOfRetries = mNumberOfRetries;
    }

    public BaseRequestModel(final int requestId) {
        this(requestId, false);
    }

    public BaseRequestModel(final int requestId, boolean isSerial) {
        super(requestId);
        this.isSerial = isSerial;
    }

    /**
     * Always non-serial; only the retry count is chosen.
     */
    public BaseRequestModel(final int requestId, int numberOfRetries) {
        this(requestId, false);
        this.mNumberOfRetries = numberOfRetries;
    }
}
