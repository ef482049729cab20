/*
 * Lets doorbells and other camera wrappers be handled and parcelled alike, each exposing its
 * underlying Camera and values derived from it.
 */
package com.caldeto.tc2.video.model.camera

import android.graphics.Bitmap
import android.os.Parcelable
import app.video.layout.CameraType

interface ICamera : Parcelable {
    val connectionState: CameraType
    val thumbnail: Bitmap?
    val deviceName: String
    val signalStrength: Int
    val deviceId: Int
    fun setPrivacyMode(privacyMode: Boolean)
    val camera: Camera

}
