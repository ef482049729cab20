/*
 * Mutable holder that pairs an automation device ID with an optional typed result, and also
 * carries the device type, request ID, extra data and thermostat zones. The secondary constructor
 * delegates to the primary and then sets the device type, which otherwise stays -1.
 */
package com.caldeto.tc2.core.data.model.response.automation

import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.core.data.model.Result
import app.model.misc.ThermostatZone

class AutomationCommandResponse(deviceId: Long = 0, result: Result<out AutomationDevice>? = null) {
    var automationDeviceId: Long = deviceId
    var automationDeviceType = -1
    var requestId = -1
    var extraCarrierData: String? = null
    var result: Result<out AutomationDevice>? = result
    var zones: List<ThermostatZone>? = null

    constructor (
        deviceId: Long = 0,
        result: Result<out AutomationDevice>? = null,
        deviceType: Int
    ) : this(deviceId, result) {
        this.automationDeviceType = deviceType
    }
}
