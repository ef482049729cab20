package com.caldeto.tc2.automation.common.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * The body of a lock command: the lock ids, the state to set (0 unlocked, 1 locked) and the
 * panel user code that authorizes it.
 */
class ControlDeviceLockRequest(
    @SerializedName("State") val state: Int,
    @SerializedName("DeviceIds") val deviceIds: List<Int>,
    @SerializedName("LockState") val lockState: Int,
    @SerializedName("AuthorizationCode") val authorizationCode: String
)
