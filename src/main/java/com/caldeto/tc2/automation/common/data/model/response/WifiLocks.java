/*
 * Gson reads LockID, LockName, LockStatus and LockConfiguration from the lock-locations reply. The
 * setters let the same object be sent back with a changed configuration.
 */
package com.caldeto.tc2.automation.common.data.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A partner Wi-Fi lock as the lock-locations call lists it and the save call sends it.
 */
public class WifiLocks {
    @SerializedName("LockID")
    private String lockId;
    @SerializedName("LockName")
    private String lockName;
    @SerializedName("LockStatus")
    private String lockStatus;
    /**
     * Starts as an empty LockConfiguration (id 0, state 0), so getLockConfiguration returns an
     * object even when the JSON lacks the key. setLockConfiguration can still replace it with
     * null.
     */
    @SerializedName("LockConfiguration")
    private LockConfiguration lockConfiguration = new LockConfiguration();

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public LockConfiguration getLockConfiguration() {
        return lockConfiguration;
    }

    public void setLockConfiguration(LockConfiguration lockConfiguration) {
        this.lockConfiguration = lockConfiguration;
    }
}
