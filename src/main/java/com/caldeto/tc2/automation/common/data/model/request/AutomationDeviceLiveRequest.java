/*
 * Request model for one device's live data. It passes code 110 to BaseRequestModel. When it is
 * built it records the device ID, the selected location and the cached session ID, and it carries
 * a fixed JSON additional-input string that asks for live panel information.
 */
package com.caldeto.tc2.automation.common.data.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.cache.CommonCache;

import app.helper.AppHelper;

public class AutomationDeviceLiveRequest extends BaseRequestModel {
    public AutomationDeviceLiveRequest(long deviceId) {
        super(110);
        mDeviceId = deviceId;
        this.locationId = AppHelper.getSelectedLocationId2();
    }

    private long mDeviceId;

    private String mAdditionalInput = "{\"PanelInformation\" :\"Live\"}";

    private final long locationId;

    /**
     * Read once when the object is created, so a later session change does not reach this request.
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
