/*
 * Same shape as ControlThermostatExRequest but with code 1015. Its thermostat field is not
 * transient, so it stays part of the object's Java-serialized form.
 */
package com.caldeto.tc2.automation.common.data.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat;

import app.cache.CommonCache;

import app.helper.AppHelper;

public class ControlThermostatRequest extends BaseRequestModel {

    private final long deviceID;

    private final AutomationThermostat automationThermostat;

    private final long locationId;

    /**
     * Captured from the cache during construction, before the constructor body runs, and never
     * refreshed.
     */
    private final String sessionID = CommonCache.getInstance().sessionId;
    public ControlThermostatRequest(AutomationThermostat automationThermostat, long deviceID) {
        super(1015);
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
