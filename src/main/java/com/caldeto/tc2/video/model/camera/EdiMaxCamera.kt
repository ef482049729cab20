/*
 * Wraps a Camera with an access token and two flags, and exposes name, id, thumbnail and signal
 * values read from that Camera through ICamera. writeToParcel writes the Camera, the token and the
 * two flags as 1/0 ints. CREATOR reads them back in that same order and substitutes a freshly
 * built Camera when none was stored. EdiMaxCameraBuilder only needs camera set before build, which
 * leaves the token null and both flags false.
 */
package com.caldeto.tc2.video.model.camera

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import app.video.layout.CameraType
import app.video.layout.FirmwareUpgradeState
import cache.BitmapDecoder

data class EdiMaxCamera
constructor(
    override val camera: Camera,
    var accessToken: String?,
    var receivedResponse: Boolean,
    var privacyToggled: Boolean
): Parcelable, ICamera
{
    override val connectionState: CameraType get() {
        return camera?.partner ?: CameraType.tc
    }

    fun isUpgrading(): Boolean
    {
        // True only while the device firmware reports Upgrading; a missing device, configuration
        // or firmware gives false.
        return camera?.device?.configuration?.firmware?.upgradeState == FirmwareUpgradeState.Upgrading
    }


    override val thumbnail: Bitmap? get() {
        return BitmapDecoder.decode(camera?.cameraThumbnail?.image)
    }

    override val deviceName: String get() {

        return camera?.device?.name.orEmpty()
    }

        override fun writeToParcel(dest: Parcel, flags: Int)
        {
            dest.writeParcelable(camera, 0)
            dest.writeString(accessToken)
            dest.writeInt((if (receivedResponse) 1 else 0))
            dest.writeInt((if (privacyToggled) 1 else 0))
        }

        override fun describeContents(): Int = 0

        override val signalStrength: Int get() {
            // Returns -1 when the Camera has no configuration, wifi or signal strength.
            return camera?.configuration?.wifi?.signalStrength ?: -1
        }

        override val deviceId: Int get() {
            // Returns -1 when no device is attached.
            return camera?.device?.deviceId ?: -1
        }

    override fun setPrivacyMode(privacyMode: Boolean) {
        camera?.device?.configuration?.firmware?.upgradeState = if (privacyMode) FirmwareUpgradeState.Upgrading
        else FirmwareUpgradeState.UpgradeFailed
    }

    companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EdiMaxCamera> =
                object : Parcelable.Creator<EdiMaxCamera> {
                    override fun createFromParcel(source: Parcel): EdiMaxCamera =
                            EdiMaxCamera(
                                    camera=source.readParcelable(Camera::class.java.classLoader) ?: Camera.Builder().build(),
                                    accessToken=source.readString(),
                                    receivedResponse=1==source.readInt(),
                                    privacyToggled=1==source.readInt())

                    override fun newArray(size: Int): Array<EdiMaxCamera?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        class EdiMaxCameraBuilder() {
            /**
             * build() throws UninitializedPropertyAccessException if camera was never assigned.
             */
            lateinit var camera: Camera
            fun build() = EdiMaxCamera(camera, null, false, false)
        }

    }
