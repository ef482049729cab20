/*
 * Request model for setting a thermostat's schedule status, with code 1021. The caller supplies
 * only the thermostat ID and the status. The primary device ID, the selected location and the
 * session ID are read from app-wide helpers as the object is built.
 */
package com.caldeto.tc2.automation.common.data.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.cache.CommonCache;

import app.helper.AppHelper;

public class ThermostatScheduleStatusRequest extends BaseRequestModel {

    private final long deviceID = AppHelper.getPrimaryDeviceId();

    private final long locationID = AppHelper.getSelectedLocationId2();

    private final long thermostatID;

    /**
     * Boxed Integer, so it may be null if the caller passes none, and the getter returns it
     * unchanged.
     */
    private final Integer thermostatScheduleStatus;

    private final String sessionID = CommonCache.getInstance().sessionId;

    public ThermostatScheduleStatusRequest(long thermostatID, Integer thermostatScheduleStatus) {
        super(1021);
        this.thermostatID = thermostatID;
        this.thermostatScheduleStatus = thermostatScheduleStatus;
    }

    public long getDeviceID() {
        return deviceID;
    }

    public long getLocationID() {
        return locationID;
    }

    public long getThermostatID() {
        return thermostatID;
    }

    public Integer getThermostatScheduleStatus() {
        return thermostatScheduleStatus;
    }

    public String getSessionID() {
        return sessionID;
    }
}
