/*
 * Holder for a thermostat status message with code 1019, pairing the thermostat status data with
 * its event records. Both fields start null until their setters run, so readers must handle null.
 * Both are transient and are excluded from Java serialization.
 */
package com.caldeto.tc2.automation.common.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import thermostat.ThermostatStatusData;

import java.util.List;

import app.zone.event.EventRecord2;

public class ThermostatStatusSignalRResponse extends BaseResponseModel {

    private transient ThermostatStatusData thermostat;

    private transient List<EventRecord2> eventsList = null;

    public ThermostatStatusSignalRResponse() {
        super(1019);
    }

    public ThermostatStatusData getThermostat() {
        return thermostat;
    }

    public void setThermostat(ThermostatStatusData thermostat) {
        this.thermostat = thermostat;
    }

    public List<EventRecord2> getEventsList() {
        return eventsList;
    }

    public void setEventsList(List<EventRecord2> eventsList) {
        this.eventsList = eventsList;
    }

}
