/*
 * Adapts an AutomationDevice for the home card list by passing four values to BaseWidgetModel: a
 * card type mapped from the device's numeric type, a fixed false flag, the id the device reports
 * for home card ordering, and the position given by the caller. The device itself stays reachable
 * through the device field.
 */
package com.caldeto.tc2.automation.common.view.model

import app.homecard.DeviceType
import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.core.data.model.BaseWidgetModel

class AutomationDeviceWidgetModel(position: Int, @JvmField val device: AutomationDevice) : BaseWidgetModel(
    deviceTypeOf(device.mAutomationDeviceType),
    false,
    device.getAutomationDeviceIdForHomeCardOrder(),
    position
) {
    companion object {
        // Maps the automation device type code to the home card type
        private fun deviceTypeOf(automationDeviceType: Int): DeviceType {
            // Several codes share one card: 2, 5, 6, 7 and 102 all map to BINARY_GARAGE, and 106
            // and 202 both map to BINARY_SIREN. Any code not listed, such as 8 or 300, falls
            // through to OTHER.
            return when (automationDeviceType) {
                0 -> DeviceType.THERMOSTATS
                1 -> DeviceType.LOCK
                3 -> DeviceType.AUGUST_LOCK
                4 -> DeviceType.THERMOSTAT_CARRIER
                2,
                5,
                6,
                7,
                102 -> DeviceType.BINARY_GARAGE
                100 -> DeviceType.BINARY_BUTTON
                101 -> DeviceType.BINARY_BULB
                103 -> DeviceType.BINARY_SPRINKLE
                104 -> DeviceType.BINARY_POOL
                105 -> DeviceType.BINARY_WATER_VALVE
                106, 202 -> DeviceType.BINARY_SIREN
                107 -> DeviceType.BINARY_FAN
                108 -> DeviceType.BINARY_FOG
                200 -> DeviceType.DIMMER_BULB
                201 -> DeviceType.BLINDS
                else -> DeviceType.OTHER
            }
        }
    }
}
