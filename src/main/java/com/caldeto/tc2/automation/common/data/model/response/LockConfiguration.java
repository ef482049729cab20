package com.caldeto.tc2.automation.common.data.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The configuration of a partner Wi-Fi lock: its id on the panel and whether it is added (1) or
 * not (0).
 */
public class LockConfiguration {
    @SerializedName("LockID")
    private long lockID;
    @SerializedName("LockConfigState")
    private int lockConfigState;

    public long getLockID() {
        return lockID;
    }

    public void setLockID(long lockID) {
        this.lockID = lockID;
    }

    public int getLockConfigState() {
        return lockConfigState;
    }

    public void setLockConfigState(int lockConfigState) {
        this.lockConfigState = lockConfigState;
    }
}
