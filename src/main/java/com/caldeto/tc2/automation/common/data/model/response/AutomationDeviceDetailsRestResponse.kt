/*
 * Gson fills this reply from the all-device-details JSON. The single AutomationData object holds
 * the controller's ids, its scene limits, its sync and communication flags, and the thermostat,
 * switch and lock lists. When the reply has no AutomationData key, the default empty
 * AutomationData stays, so its numbers read 0 and its lists read null.
 */
package com.caldeto.tc2.automation.common.data.model.response

import app.helper.BaseResponse
import com.caldeto.tc2.core.data.model.response.automation.AutomationLock
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat
import com.google.gson.annotations.SerializedName

/**
 * The reply of the all-device-details call: the automation controller of a panel with its
 * thermostats, switches and locks.
 */
class AutomationDeviceDetailsRestResponse : BaseResponse() {

    /**
     * Starts as an empty instance, so readers get an object rather than null when the reply omits
     * this key.
     */
    @SerializedName("AutomationData")
    val automationData: AutomationData = AutomationData()

    class AutomationData {
        @SerializedName("AccountID")
        val accountID: Long = 0

        @SerializedName("DeviceID")
        val deviceID: Long = 0

        @SerializedName("DeviceSerialNumber")
        val deviceSerialNumber: Long = 0

        @SerializedName("DeviceSerialText")
        val deviceSerialText: String? = null

        @SerializedName("SceneCapacity")
        val sceneCapacity: Int = 0

        @SerializedName("DeviceCapacityPerScene")
        val deviceCapacityPerScene: Int = 0

        @SerializedName("SyncDeviceFlag")
        val syncDeviceFlag: Boolean = false

        @SerializedName("CommunicationState")
        val communicationState: Boolean = false

        @SerializedName("AutomationStatusLimit")
        val automationStatusLimit: Int = 0

        // The three device lists have no default and stay null when the reply omits them, so
        // readers must null-check each list before iterating.
        @SerializedName("AutomationThermostat")
        val automationThermostat: List<AutomationThermostat>? = null

        @SerializedName("AutomationSwitch")
        val automationSwitch: List<AutomationSwitch>? = null

        // Unlike the thermostat and switch lists, the elements here are nullable too, so a null
        // entry in the JSON array reaches readers as null.
        @SerializedName("AutomationLock")
        val automationLock: List<AutomationLock?>? = null
    }
}
