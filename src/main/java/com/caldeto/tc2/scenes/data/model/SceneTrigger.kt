package com.caldeto.tc2.scenes.data.model

import com.google.gson.annotations.SerializedName

/**
 * What starts a triggered scene: a sensor or alarm of the security system, or a lock or switch
 * reaching a state.
 */
class SceneTrigger {
    @SerializedName("TriggerType") var triggerType: Int? = null
    @SerializedName("SensorIndex") var sensorIndex: Long? = null
    @SerializedName("AlarmID") var alarmId: Long? = null
    @SerializedName("ZoneID") var zoneId: Long? = null
    @SerializedName("PartitionID") var partitionId: Long? = null
    @SerializedName("ZoneNumber") var zoneNumber: Long? = null
    @SerializedName("DeviceID") var deviceId: Long? = null
    @SerializedName("PanelID") var panelId: Long? = null
    @SerializedName("SecurityDeviceID") var securityDeviceId: Long? = null
    @SerializedName("IntStatus") var intStatus: Int? = null
    @SerializedName("Value") var value: Int? = null

    /** The zone of a smart-action trigger (kept in sensorIndex). */
    val smartZoneId: Long?
        get() = sensorIndex

    /** The [SceneConstants.SystemEventType] of a smart-action trigger (kept in triggerType). */
    val systemEventType: Int?
        get() = triggerType

    /** The [SceneConstants.SecurityEventCode] of a classic trigger (kept in zoneNumber). */
    val securityEventCode: Long?
        get() = zoneNumber

    /** The lock or switch state that triggers the scene (kept in value). */
    val deviceState: Int?
        get() = value
}
