/*
 * Request model for controlling a thermostat with code 96. It holds the thermostat settings, the
 * device ID, the selected location and the session ID, all fixed when the object is built.
 */
package com.caldeto.tc2.automation.common.data.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat;

import app.cache.CommonCache;

import app.helper.AppHelper;

public class ControlThermostatExRequest extends BaseRequestModel {

    private final long deviceID;

    /**
     * Marked transient, so Java serialization of this object leaves the settings out; they can
     * only be read through getThermostatData.
     */
    private final transient AutomationThermostat automationThermostat;

    private final long locationId;

    private final String sessionID = CommonCache.getInstance().sessionId;

    public ControlThermostatExRequest(AutomationThermostat automationThermostat, long deviceID) {
        super(96);
        this.deviceID = deviceID;
        this.automationThermostat = automationThermostat;
        this.locationId = AppHelper.getSelectedLocationId2();
    }

    public AutomationThermostat getThermostatData() {
        return automationThermostat;
    }

    public long getDeviceID() {
        return deviceID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public long getLocationId() {
        return locationId;
    }

}
