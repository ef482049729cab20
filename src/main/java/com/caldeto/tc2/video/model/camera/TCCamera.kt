/*
 * Wraps a Camera as an ICamera and makes it Parcelable. Each read-only property walks the nested
 * camera, device, configuration or thumbnail path and falls back to a fixed default when a link is
 * null: CameraType.tc, an empty name, or -1 for the id and the signal. Parceling writes only the
 * wrapped Camera. CameraCreator reads it back with Camera's class loader and builds an empty
 * Camera when null is read.
 */
package com.caldeto.tc2.video.model.camera

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import cache.BitmapDecoder
import app.video.layout.CameraType
import app.video.layout.FirmwareUpgradeState

// Parcelable ICamera backed by an optional Camera.
class TCCamera(override val camera: Camera) : Parcelable, ICamera {

    /**
     * The no-argument form wraps a Camera built from a default Camera.Builder.
     */
    constructor() : this(Camera.Builder().build())

    override val connectionState: CameraType get() {
        return camera?.partner ?: CameraType.tc
    }

    override val thumbnail: Bitmap get() {
        val cameraThumbnail = camera?.cameraThumbnail?.image
        // A null image byte array is passed straight to BitmapDecoder, so handling that case is
        // left to the decoder.
        return BitmapDecoder.decode(cameraThumbnail)
    }

    override val deviceName: String get() {
        return camera?.device?.name ?: ""
    }

    override val deviceId: Int get() {
        return camera?.device?.deviceId ?: -1
    }

    override val signalStrength: Int get() {
        return camera?.configuration?.wifi?.signalStrength ?: -1
    }

    override fun setPrivacyMode(enabled: Boolean) {
        camera?.device?.deviceConfiguration?.firmware?.upgradeState = if (enabled) {
            FirmwareUpgradeState.Upgrading
        } else {
            FirmwareUpgradeState.UpgradeFailed
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(camera, flags)
    }

    class CameraCreator : Parcelable.Creator<TCCamera> {
        override fun createFromParcel(parcel: Parcel): TCCamera {
            val camera = parcel.readParcelable<Camera>(Camera::class.java.classLoader) ?: Camera.Builder().build()
            return TCCamera(camera)
        }

        override fun newArray(size: Int): Array<TCCamera?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = CameraCreator()
    }
}
