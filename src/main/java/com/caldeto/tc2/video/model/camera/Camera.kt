/*
 * Describes one camera: its device, partner type, model, thumbnail, configuration and stream
 * settings, plus a download flag, all carried across a Parcel and compared by value. Builder
 * produces a camera with a default device and no model. CREATOR rebuilds a camera from the fields
 * in the order writeToParcel writes them. The snapshot URL combines the device's MAC address with
 * host and session values held in app-wide helpers.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable

import app.cache.CommonCache
import app.util.AppHelper
import app.video.layout.CameraType

import com.caldeto.tc2.video.model.device.Device

import java.security.SecureRandom

class Camera constructor(var device: Device, var partner: CameraType?, var model: CameraModel?, var cameraThumbnail: Thumbnail?,
                         var configuration: CameraConfiguration?, val avStreamConfiguration: AVStreamConfiguration?, var shouldExecuteDownloadImageTask: Boolean) : Parcelable {

    /** The device of the doorbell press whose live view this camera opens (the notification's device id). */
    fun setDoorbellProgressId(id: Int) {
        device.id = id
    }

    /**
     * label, token and isActive are left out of equals, hashCode and writeToParcel. They therefore
     * do not affect equality, and a parceled copy comes back with these defaults.
     */
    var label: String = ""
    var token: String = ""
    var isActive: Boolean = false

    fun buildSnapshotUrl(): String {
        val smartHomeHost = AppHelper.videoHost
        val guid = device.macAddress
        // A new SecureRandom value on each call makes every URL differ. nextInt can be negative,
        // giving for example Random=-42 in the query.
        val randInt = SecureRandom().nextInt()
        val sessionId = CommonCache.getInstance().sessionId

        // Port 443 is written explicitly, size and quality are fixed at 0, and GUID carries the
        // session id rather than the MAC.
        return "https://" + smartHomeHost + ":443" + "/img/snapshot.cgi?MAC=" + guid + "&size=0&Random=" + randInt + "&quality=0&GUID=" + sessionId
    }

    fun setWifiSignal(strength: Int) {
        // Does nothing when the configuration or its Wi-Fi block is null.
        configuration?.wifi?.signalStrength = strength
    }

    fun getWifiSignal(): Int {
        // Reports 0 when there is no Wi-Fi data.
        return configuration?.wifi?.signalStrength ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Camera) return false

        if (device != other.device) return false
        if (partner != other.partner) return false
        if (model != other.model) return false
        if (cameraThumbnail != other.cameraThumbnail) return false
        if (configuration != other.configuration) return false
        if (avStreamConfiguration != other.avStreamConfiguration) return false
        if (shouldExecuteDownloadImageTask != other.shouldExecuteDownloadImageTask) return false

        return true
    }

    override fun hashCode(): Int {
        // device is non-null, so it seeds the hash directly. Each nullable field adds 0 when null
        // and the flag adds 1 or 0, which keeps hashes consistent with equals.
        var result = device.hashCode()
        result = 31 * result + (partner?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (cameraThumbnail?.hashCode() ?: 0)
        result = 31 * result + (configuration?.hashCode() ?: 0)
        result = 31 * result + (avStreamConfiguration?.hashCode() ?: 0)
        result = 31 * result + if (shouldExecuteDownloadImageTask) {1} else {0}
        return result
    }

    override fun toString(): String {
        return "Camera(device=$device, partner=$partner, model=$model, cameraThumbnail=$cameraThumbnail, configuration=$configuration, avStreamConfiguration=$avStreamConfiguration, shouldExecuteDownloadImageTask=$shouldExecuteDownloadImageTask)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(device, 0)
        // The partner enum goes out as its ordinal through writeValue, so a null partner stays
        // null; the read side indexes CameraType.values() with it.
        writeValue(partner?.ordinal)
        writeParcelable(model, 0)
        writeParcelable(cameraThumbnail, 0)
        writeParcelable(configuration, 0)
        writeParcelable(avStreamConfiguration, 0)
        writeInt(if (shouldExecuteDownloadImageTask){1} else {0})
    }

    class Builder {
        @JvmField var device: Device = Device.DeviceBuilder().build()
        @JvmField var partner: CameraType? = null
        @JvmField var cameraThumbnail: Thumbnail? = null
        @JvmField var configuration: CameraConfiguration? = null
        @JvmField var avStreamConfiguration: AVStreamConfiguration? = null
        /**
         * Always true, so every Camera built here has shouldExecuteDownloadImageTask set.
         */
        val isValid: Boolean = true

        fun build() = run {
            Camera(
                    device = device,
                    partner = partner,
                    model = null,
                    cameraThumbnail = cameraThumbnail,
                    configuration = configuration,
                    avStreamConfiguration = avStreamConfiguration,
                    shouldExecuteDownloadImageTask = isValid
            )
        }
    }

    companion object CREATOR : Parcelable.Creator<Camera> {
        override fun createFromParcel(source: Parcel) = with(source) {
            // A null device in the parcel is replaced by a default-built Device, because the
            // constructor needs a non-null one.
            Camera(
                    device = readParcelable(Device::class.java.classLoader)
                            ?: Device.DeviceBuilder().build(),
                    partner = readValue(Int::class.java.classLoader)
                            ?.let { CameraType.values()[it as Int] },
                    model = readParcelable(CameraModel::class.java.classLoader),
                    cameraThumbnail = readParcelable(Thumbnail::class.java.classLoader),
                    configuration = readParcelable(CameraConfiguration::class.java.classLoader),
                    avStreamConfiguration = readParcelable(
                            AVStreamConfiguration::class.java.classLoader),
                    shouldExecuteDownloadImageTask = readInt() == 1

            )
        }

        override fun newArray(size: Int): Array<Camera?> {
            return arrayOfNulls(size)
        }
    }
}
