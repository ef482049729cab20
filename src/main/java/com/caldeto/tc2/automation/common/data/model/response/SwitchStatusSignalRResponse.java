/*
 * Holder for a switch status message with code 1020, pairing the updated switch with its event
 * records. Both fields start null and are set only through the setters. They are transient, so
 * Java serialization of the response leaves them out.
 */
package com.caldeto.tc2.automation.common.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import app.zone.model.Switch2;

import java.util.List;

import app.zone.event.EventRecord2;

public class SwitchStatusSignalRResponse extends BaseResponseModel {

    private transient Switch2 automationSwitch;

    private transient List<EventRecord2> eventsList = null;

    public SwitchStatusSignalRResponse() {
        super(1020);
    }

    public List<EventRecord2> getEventsList() {
        return eventsList;
    }

    public void setEventsList(List<EventRecord2> eventsList) {
        this.eventsList = eventsList;
    }

    public Switch2 getAutomationSwitch() {
        return automationSwitch;
    }

    public void setAutomationSwitch(Switch2 automationSwitch) {
        this.automationSwitch = automationSwitch;
    }

}
