/*
 * Carries the panel device id and automation device id of a thermostat command, so the screen can
 * match the reply. It also holds a thermostat object stored with setAutomationThermostat.
 */
package com.caldeto.tc2.automation.common.data.model.response;

import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat;

/**
 * Reply to a thermostat control sent from the thermostat detail screen (api key 96).
 */
public class ControlThermostatExApiResponse extends AutomationResponseModel {

    /**
     * Transient, so Java serialization and Gson both skip it. It stays null until
     * setAutomationThermostat is called.
     */
    private transient AutomationThermostat mAutomationThermostat;

    public ControlThermostatExApiResponse(long deviceId, long automationDeviceId) {
        super(96, deviceId, automationDeviceId);
    }

    public AutomationThermostat getmAutomationThermostat() {
        return mAutomationThermostat;
    }

    public void setAutomationThermostat(AutomationThermostat automationThermostat) {
        mAutomationThermostat = automationThermostat;
    }
}
