package com.caldeto.tc2.automation.common.data.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.cache.CommonCache;

/**
 * {@link ControlLockRequest} class is used for control lock api call
 */
public class ControlLockRequest extends BaseRequestModel {

    private final long deviceId;
    private final long lockId;
    private final int lockDesiredState;
    /**
     * Read once when the request is constructed, so a session change after that is not picked up.
     */
    private final String sessionId = CommonCache.getInstance()
            .sessionId;


    public long getDeviceId() {
        return deviceId;
    }

    public long getLockId() {
        return lockId;
    }

    public int getLockDesiredState() {
        return lockDesiredState;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Parameterized constructor to set the device id,lock id and desired
     * lock state to be set
     *
     * @param deviceID         id of the device associated with the lock
     * @param lockID           id of the lock
     * @param lockDesiredState desired state to be set of the lock
     */
    public ControlLockRequest(long deviceID, long lockID, int lockDesiredState) {
        super(1014);
        this.deviceId = deviceID;
        this.lockId = lockID;
        this.lockDesiredState = lockDesiredState;
    }

    /**
     * Returns the same fixed code for every lock, device and state.
     */
    public String getAuthorizationCode() {
        return "0000";
    }
}
