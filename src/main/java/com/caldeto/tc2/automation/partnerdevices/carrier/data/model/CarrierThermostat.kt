/*
 * Groups the zones of one Carrier thermostat under a single automation device, exposing the same
 * list under two names.
 */
package com.caldeto.tc2.automation.partnerdevices.carrier.data.model

import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat

class CarrierThermostat : AutomationDevice() {
    @JvmField
    val automationThermostats = ArrayList<AutomationThermostat>()

    /** The same zone list, under the name the response mapper uses. */
    val zones: ArrayList<AutomationThermostat>
        get() = automationThermostats
    /**
     * Uses the first zone's automation device id as the home card ordering id, or -1 when there
     * are no zones.
     */
    override fun getAutomationDeviceIdForHomeCardOrder(): Long {
        return if (automationThermostats.isEmpty()) {
            -1
        } else {
            automationThermostats[0].mAutomationDeviceID
            automationThermostats[0].mAutomationDeviceID
        }
    }
}
