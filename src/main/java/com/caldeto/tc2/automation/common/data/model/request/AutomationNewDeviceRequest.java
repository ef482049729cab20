/*
 * Immutable request model with code 1016 that carries a device ID, a chosen switch ID, an icon ID
 * and a change-icon flag. The selected location is captured when the object is built.
 */
package com.caldeto.tc2.automation.common.data.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.cache.CommonCache;

import app.helper.AppHelper;

public class AutomationNewDeviceRequest extends BaseRequestModel {

    public AutomationNewDeviceRequest(
            long deviceId, long switchId,
            int switchIconId, boolean changeIcon) {
        super(1016);
        mDeviceId = deviceId;
        mSwitchId = switchId;
        mSwitchIconId = switchIconId;
        this.locationId = AppHelper.getSelectedLocationId2();
        isChangeIcon = changeIcon;
    }

    private final long mDeviceId;

    private final long mSwitchId;

    private final int mSwitchIconId;

    private final long locationId;

    private final boolean isChangeIcon;

    public long getDeviceId() {
        return mDeviceId;
    }

    public long getSwitchId() {
        return mSwitchId;
    }

    /**
     * Returns the int icon ID widened to long.
     */
    public long getSwitchIconId() {
        return mSwitchIconId;
    }

    /**
     * SessionID
     *
     * @return session id
     */
    public String getSessionID() {
        // The other request models store the session ID; this one reads it from the cache on each
        // call, so it always reflects the current session.
        return CommonCache.getInstance().sessionId;
    }

    public long getLocationId() {
        return locationId;
    }

    public boolean isChangeIcon() {
        return isChangeIcon;
    }
}
