package com.caldeto.tc2.scenes.data.model

import com.google.gson.annotations.SerializedName

/**
 * What a scene does with a camera: it starts a video recording on the camera of deviceId.
 */
data class CameraSceneSubAction(
    @SerializedName("DeviceID") var deviceId: Int? = null,
    @SerializedName("Duration") var duration: Int? = null
)
