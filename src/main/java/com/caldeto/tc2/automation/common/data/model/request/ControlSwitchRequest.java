package com.caldeto.tc2.automation.common.data.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.cache.CommonCache;

/**
 * request model for the switch control api
 *
 */
public class ControlSwitchRequest extends BaseRequestModel {
    /**
     * All fields are final, so an instance describes one switch action and cannot change after
     * construction.
     */
    private final long mDeviceId;
    private final long mSwitchId;
    private final int mSwitchAction;
    /**
     * Captured at construction, not at send time, so a request built before a session change keeps
     * the old id.
     */
    private final String mSessionID = CommonCache.getInstance()
            .sessionId;


    /**
     * parametrized constructor to initialize switch request
     *
     * @param deviceID id of the device associated with the switch
     * @param switchID id of the switch
     * @param action   state of the switch needs to be set
     */
    public ControlSwitchRequest(long deviceID, long switchID, int action) {
        super(1014);
        mDeviceId = deviceID;
        mSwitchId = switchID;
        mSwitchAction = action;
    }

    public long getDeviceId() {
        return mDeviceId;
    }

    public String getSessionID() {
        return mSessionID;
    }

    public int getSwitchAction() {
        return mSwitchAction;
    }

    public long getSwitchId() {
        return mSwitchId;
    }
}
