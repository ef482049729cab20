/*
 * Request model for a device's data, shaped like AutomationDeviceLiveRequest but passing code
 * 1002, with a default additional input that asks for cached panel information instead of live.
 * The device ID, selected location and session ID are set at construction. Only the device ID and
 * the additional input can be changed later.
 */
package com.caldeto.tc2.automation.common.data.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.cache.CommonCache;

import app.helper.AppHelper;

public class AutomationDeviceRequest extends BaseRequestModel {

    private final int serialVersionUID = 1;

    private long mDeviceId;

    private final long locationId;

    private String mAdditionalInput = "{\"PanelInformation\" :\"Cache\"}";

    /**
     * Field initializers run right after the base constructor, so the session ID is taken from the
     * cache as the object is built.
     */
    private final String mSessionID = CommonCache.getInstance().sessionId;

    /**
     * SessionID
     *
     * @return session id
     */
    public String getmSessionID() {
        return mSessionID;
    }

    public AutomationDeviceRequest(long deviceId) {
        super(1002);
        mDeviceId = deviceId;

        this.locationId = AppHelper.getSelectedLocationId2();
    }

    public long getmDeviceId() {
        return mDeviceId;
    }

    public void setmDeviceId(long mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public String getmAdditionalInput() {
        return mAdditionalInput;
    }

    public void setmAdditionalInput(String mAdditionalInput) {
        this.mAdditionalInput = mAdditionalInput;
    }

    public long getLocationId() {
        return locationId;
    }
}
