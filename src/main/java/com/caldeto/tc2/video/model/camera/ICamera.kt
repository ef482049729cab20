package com.caldeto.tc2.video.model.camera

import android.graphics.Bitmap
import android.os.Parcelable
import app.video.layout.CameraType

interface ICamera : Parcelable {
    fun getConnectionState(): CameraType
    fun getThumbnail(): Bitmap?
    fun getDeviceName(): String
    fun getSignalStrength(): Int
    /**
     * The implementations here return -1 when no device id is available.
     */
    fun getDeviceId(): Int
    fun setPrivacyMode(privacyMode: Boolean)
    /**
     * May be null when the wrapper was built without a Camera.
     */
    fun getCamera(): Camera?

}
