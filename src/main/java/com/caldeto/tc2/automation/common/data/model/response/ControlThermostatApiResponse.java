/*
 * Response for a thermostat control call with code 1015. The constructor sets no thermostat, so
 * getmAutomationThermostat returns null until setAutomationThermostat is called. The field is
 * transient and stays out of Java serialization.
 */
package com.caldeto.tc2.automation.common.data.model.response;

import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat;

public class ControlThermostatApiResponse extends AutomationResponseModel {

    private transient AutomationThermostat mAutomationThermostat;

    public ControlThermostatApiResponse(long deviceId, long locationId) {
        super(1015, deviceId, locationId);
    }

    public AutomationThermostat getmAutomationThermostat() {
        return mAutomationThermostat;
    }

    public void setAutomationThermostat(AutomationThermostat automationThermostat) {
        mAutomationThermostat = automationThermostat;
    }
}
