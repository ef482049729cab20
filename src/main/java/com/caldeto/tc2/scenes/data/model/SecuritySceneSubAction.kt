package com.caldeto.tc2.scenes.data.model

import com.google.gson.annotations.SerializedName

/**
 * What a scene does to the security system: the arming mode (a [SceneConstants.SecurityMode]
 * value) it sets on a security device, optionally for one partition.
 */
data class SecuritySceneSubAction(
    @SerializedName("ActionID") var actionId: Long? = null,
    @SerializedName("DeviceID") var deviceId: Long? = null,
    @SerializedName("Mode") var mode: Int? = null,
    @SerializedName("PartitionID") var partitionId: Long? = null
)
