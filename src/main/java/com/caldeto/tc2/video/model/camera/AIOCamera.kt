/*
 * Wraps a Camera together with the latest ImageEvent and a snapshot flag, and exposes ICamera
 * values read through the camera's device, configuration and thumbnail. Each of these values falls
 * back to a fixed default when any link in its chain is null. Equality, hashing and parceling all
 * cover the same three constructor fields in the same order.
 */
package com.caldeto.tc2.video.model.camera

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

import app.video.layout.CameraType
import app.video.layout.FirmwareUpgradeState

import cache.BitmapDecoder

import com.caldeto.tc2.video.camera.data.model.response.ImageEvent

class AIOCamera(override val camera: Camera = Camera.Builder().build(), var imageEvent: ImageEvent? = null, var isTakeSnapshotEnabled: Boolean = false) : Parcelable, ICamera {

    /**
     * -1 stands for "no device id" when the device is missing.
     */
    override val deviceId: Int get() = camera?.device?.deviceId ?: -1
    override val deviceName: String get() {
        return camera?.device?.deviceName ?: ""
    }

    override val connectionState: CameraType get() {
        return camera?.partner ?: CameraType.tc
    }

    /**
     * Decodes again on every read instead of caching, so each access hands the stored image to
     * BitmapDecoder; a missing image is passed to it as null.
     */
    override val thumbnail: Bitmap? get() {
        return BitmapDecoder.decodeBitmap(camera?.cameraThumbnail?.image)
    }

    override val signalStrength: Int get() {
        // Falls back to -1, unlike Camera.getWifiSignal, which reports 0 when there is no Wi-Fi
        // block.
        return camera?.configuration?.wifi?.signalStrength ?: -1
    }

    override fun setPrivacyMode(isEnabled: Boolean) {
        camera?.device?.deviceConfiguration?.firmware?.upgradeState = if (isEnabled) {
            FirmwareUpgradeState.Upgrading
        } else {
            FirmwareUpgradeState.UpgradeFailed
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AIOCamera) return false

        if (camera != other.camera) return false
        if (imageEvent != other.imageEvent) return false
        if (isTakeSnapshotEnabled != other.isTakeSnapshotEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = camera?.hashCode() ?: 0
        result = 31 * result + (imageEvent?.hashCode() ?: 0)
        // The flag adds 1 or 0, which keeps the hash consistent with equals, since equals compares
        // the same three fields.
        result = 31 * result + (if (isTakeSnapshotEnabled) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AIOCamera(camera=$camera, imageEvent=$imageEvent, isTakeSnapshotEnabled=$isTakeSnapshotEnabled)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order (camera, imageEvent, then the flag as an int) must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(camera, flags)
        parcel.writeParcelable(imageEvent, flags)
        parcel.writeInt(if (isTakeSnapshotEnabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AIOCamera> {
        override fun createFromParcel(parcel: Parcel): AIOCamera {
            // A null camera in the parcel is replaced with a freshly built default Camera, so the
            // non-null parameter always gets a value. Only an int of exactly 1 restores the flag
            // as true.
            return AIOCamera(
                parcel.readParcelable(Camera::class.java.classLoader) ?: Camera.Builder().build(),
                parcel.readParcelable(ImageEvent::class.java.classLoader),
                parcel.readInt() == 1
            )
        }

        override fun newArray(size: Int): Array<AIOCamera?> {
            return arrayOfNulls(size)
        }
    }
}
