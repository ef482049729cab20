/*
 * Wraps a Camera together with panel status flags, snapshot details and clip-generation flags, so
 * the bundle can cross a Parcel and serve as an ICamera. The ICamera properties read through the
 * wrapped camera on each access and fall back to fixed defaults when a nested value is missing. As
 * a LoadStateListener it records each snapshot load state it is given in fetchedSnapshotInfo.
 * writeToParcel and CREATOR must list the fields in the same order, and fetchedSnapshotInfo is not
 * written, so a copy rebuilt from a parcel starts at NOT_STARTED.
 */
package com.caldeto.tc2.video.model.camera

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import cache.BitmapDecoder
import app.video.layout.CameraType
import app.video.layout.FirmwareUpgradeState
import app.camera.state.LoadState
import app.camera.state.LoadStateListener

data class MotionViewerCamera(
    override val camera: Camera,
    var lowBattery: Boolean,
    var fault: Boolean,
    var alarm: Boolean,
    var bypass: Boolean,
    var trouble: Boolean,
    var tamper: Boolean,
    val snapShotURI: String?,
    var snapShotCreatedDate: String?,
    var receivedResponse: Boolean,
    var isGenerateClipRequested: Boolean,
    var isGenerateClipEnabled: Boolean,
    var mediaId: String?,
    /*
    * variable to hold and update snapshot load status
    * */
    var fetchedSnapshotInfo: LoadState = LoadState.NOT_STARTED
) : Parcelable, ICamera, LoadStateListener {

    override fun onLoadStateChanged(state: LoadState) {
        fetchedSnapshotInfo = state
    }
    /**
     * Falls back to CameraType.tc when the camera has no partner value.
     */
    override val connectionState: CameraType
        get() = camera?.partner ?: CameraType.tc

    /**
     * This is a getter with no backing field, so the decode runs again on every read.
     */
    override val thumbnail: Bitmap?
        get() = BitmapDecoder.decode(camera?.cameraThumbnail?.image)
    override val deviceName: String
        get() = camera?.device?.name.orEmpty()


    class MotionViewerCameraHolder {

    }

    override fun setPrivacyMode(enable: Boolean) {
        camera?.device?.configuration?.firmware?.upgradeState =
            if (enable) FirmwareUpgradeState.Upgrading else FirmwareUpgradeState.UpgradeFailed
    }

    /**
     * Reports -1 when the camera has no Wi-Fi configuration or no strength value; deviceId below
     * uses the same -1 fallback for a missing id.
     */
    override val signalStrength: Int
        get() = camera?.configuration?.wifi?.signalStrength ?: -1

    override val deviceId: Int
        get() = camera?.device?.id ?: -1

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MotionViewerCamera> =
            object : Parcelable.Creator<MotionViewerCamera> {
                // Reads values in exactly the order writeToParcel wrote them. A null camera is
                // replaced by a Camera built from an empty builder, and each flag is true only
                // when the stored int is 1.
                override fun createFromParcel(source: Parcel): MotionViewerCamera =
                    MotionViewerCamera(
                        source.readParcelable(Camera::class.java.classLoader) ?: Camera.Builder().build(),
                        1 == source.readInt(),
                        1 == source.readInt(),
                        1 == source.readInt(),
                        1 == source.readInt(),
                        1 == source.readInt(),
                        1 == source.readInt(),
                        source.readString(),
                        source.readString(),
                        1 == source.readInt(),
                        1 == source.readInt(),
                        1 == source.readInt(),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<MotionViewerCamera?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as 1 or 0 ints to match the 1 == readInt() checks on the read side. The
     * flags argument is not used, and the camera is written with flags 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(camera, 0)
        dest.writeInt(if (lowBattery) 1 else 0)
        dest.writeInt(if (fault) 1 else 0)
        dest.writeInt(if (alarm) 1 else 0)
        dest.writeInt(if (bypass) 1 else 0)
        dest.writeInt(if (trouble) 1 else 0)
        dest.writeInt(if (tamper) 1 else 0)
        dest.writeString(snapShotURI)
        dest.writeString(snapShotCreatedDate)
        dest.writeInt(if (receivedResponse) 1 else 0)
        dest.writeInt(if (isGenerateClipRequested) 1 else 0)
        dest.writeInt(if (isGenerateClipEnabled) 1 else 0)
        dest.writeString(mediaId)
    }
}
