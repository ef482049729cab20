/*
 * Wraps a Camera model with its avatar, media id and parent device id, and presents it as a
 * mutable view state through the ICamera, CameraInfo and LoadStateListener interfaces. Many
 * getters and setters read or write fields nested in camera's device, configuration and stream
 * configuration, so changes go straight into the shared Camera object. Others keep their values in
 * fields of this class. Three LoadState fields track loading progress, and a feature-flag map
 * answers capability checks. Only the four constructor values survive parceling, while equality
 * also covers the load states and flags.
 */
package com.caldeto.tc2.video.model.camera

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import app.cache.CommonCache
import app.camera.model.NotificationSettings
import app.camera.state.CameraInfo
import app.camera.state.LoadState
import app.camera.state.LoadStateListener
import app.video.layout.CameraType
import app.video.layout.ConnectionState
import app.video.layout.FirmwareUpgradeState
import app.video.layout.WidgetSize
import cache.BitmapDecoder
import com.caldeto.tc2.video.model.device.DeviceConfiguration
import com.caldeto.tc2.ellefen.data.model.Avatar

/**
 * View State Class to hold current state of the given camera.
 */
class UnicornCamera(
    override val camera: Camera,
    @JvmField val avatar: Avatar?,
    var mediaId: String?,
    val parentDeviceId: Int
) : Parcelable, ICamera, CameraInfo, LoadStateListener {

    /**
     * Named CREATOR so the Android framework finds it as the Parcelable creator; newArray returns
     * an array filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<UnicornCamera> {
        override fun createFromParcel(source: Parcel): UnicornCamera = UnicornCamera(source)
        override fun newArray(size: Int): Array<UnicornCamera?> = Array(size) { null }
    }

    /**
     * Written by setAudioEnabled and read back by isPtz; neither parceled nor part of equals.
     */
    var pendingUpdate: Boolean = false
    /**
     * Set by setToken and returned by getStreamUrl.
     */
    var streamId: String? = null
    /**
     * Shared by setSerial and setStreamUrl, so whichever ran last wins; getSerial returns it.
     */
    var streamToken: String? = null
    /**
     * Changed here only through onLoadStateChanged.
     */
    var fetchedSnapshotInfo: LoadState = LoadState.NOT_STARTED
    /**
     * Backs setLoadState and getLoadState.
     */
    var fetchedConfigurationInfo: LoadState = LoadState.NOT_STARTED
    /**
     * Feature flags keyed by name; a missing key reads as false in isAudioOn, isFavorite and
     * isRecordingCapable. setStatusMap stores the caller's map reference, so later changes to that
     * map show up here.
     */
    @JvmField
    var deviceAllowedFeaturesMap: HashMap<String, Boolean> = HashMap()
    /**
     * Has no setter in this class; only direct assignment changes it.
     */
    var fetchedQosInfo: LoadState = LoadState.NOT_STARTED
    /**
     * Evaluated once at construction, so a later change to the device status does not update it; a
     * null status gives false.
     */
    val isRegistering: Boolean =
        camera?.device?.status.equals("Registering", ignoreCase = true)
    /**
     * Starts as an empty string rather than null; setLocation overwrites it and getUrl returns it.
     */
    var proxyUrl: String? = ""

    // Get all the cameras flags with values
    override fun getFlags(): HashMap<String, Boolean> = deviceAllowedFeaturesMap

    /**
     * Returns the constructor's parentDeviceId.
     */
    override fun getRetryCount(): Int = parentDeviceId

    override fun setLoadState(value: LoadState) {
            fetchedConfigurationInfo = value
        }
    override fun getLoadState(): LoadState = this.fetchedConfigurationInfo

    override fun getDescription(): String = camera?.device?.description ?: ""

    override fun getStreamType(): WidgetSize? = camera?.avStreamConfiguration?.fov
    override fun setStreamType(value: WidgetSize?) {
            camera?.avStreamConfiguration?.fov = value
        }

    override fun getName(): String = camera?.device?.name ?: ""
    override fun setName(value: String) {
            camera?.device?.name = value
        }

    override fun getSerial(): String? = streamToken

    override fun setSerial(serial: String?) {
        streamToken = serial
    }

    // Determine if this is a camera or a doorbell
    override fun getToken(): String = camera?.device?.type ?: ""

    override fun setStatusMap(s: HashMap<String, Boolean>) {
        deviceAllowedFeaturesMap = s
    }

    /**
     * Writes privacyEnabled, which isLive reads back.
     */
    override fun setFavorite(q: Boolean) {
        camera?.configuration?.privacyEnabled = q
    }

    override fun setStreamUrl(x: String?) {
        streamToken = x
    }

    override fun getUrl(): String? = proxyUrl

    override fun setLocation(v: String?) {
        proxyUrl = v
    }

    /**
     * Gives -1 when configuration or lockId is absent; setTimestamp writes the same field.
     */
    override fun getLastUpdate(): Long = camera?.configuration?.lockId ?: -1L

    override fun setTimestamp(l: Long) {
        camera?.configuration?.lockId = l
    }

    override fun isAudioOn(): Boolean = this.deviceAllowedFeaturesMap["home.do.startstreaming"] ?: false

    /**
     * Always null here.
     */
    override fun getNotificationSettings(): NotificationSettings? = null

    // Scales by the stream's height/width ratio, or by a preset ratio for the field of view
    override fun adjustBrightness(value: Int): Int {
        // Real geometry takes priority over the preset: height 720 and width 1280 give a ratio of
        // 0.5625, so 400 becomes 225. A missing height or width alone falls back to a fixed
        // default, and toInt truncates toward zero.
        return this.camera?.avStreamConfiguration?.geometryDetails?.let { size ->
            val aspectRatio: Double = (size.height?.toDouble() ?: 1456.0) / (size.width?.toDouble() ?: 1312.0)
            (value * aspectRatio).toInt()
        } ?: run {
            // Used only when geometryDetails is null, with a null fov counted as DEFAULT. For
            // value 100, WIDE gives 57, LARGE 77 and the rest 110. The else ratio equals the two
            // fallback dimensions divided, 1456/1312.
            when (this.camera?.avStreamConfiguration?.fov ?: WidgetSize.DEFAULT) {
                WidgetSize.WIDE -> (value * 0.5701754385964912).toInt()
                WidgetSize.LARGE -> (value * 0.7719298245614035).toInt()
                else -> (value * 1.1097560975609757).toInt()
            }
        }
    }

    // Scales by the stream's width/height ratio, or by a preset ratio for the field of view
    override fun adjustContrast(value: Int): Int {
        // Mirrors adjustBrightness with width over height: 1280 by 720 gives about 1.778, so 400
        // becomes 711.
        return this.camera?.avStreamConfiguration?.geometryDetails?.let { size ->
            val aspectRatio: Double = (size.width?.toDouble() ?: 1312.0) / (size.height?.toDouble() ?: 1456.0)
            (value * aspectRatio).toInt()
        } ?: run {
            // Each preset is the reciprocal of the matching one in adjustBrightness; for value
            // 100, WIDE gives 175, LARGE 129 and the rest 90.
            when (this.camera?.avStreamConfiguration?.fov ?: WidgetSize.DEFAULT) {
                WidgetSize.WIDE -> (value * 1.7538461538461538).toInt()
                WidgetSize.LARGE -> (value * 1.2954545454545454).toInt()
                else -> (value * 0.9010989010989011).toInt()
            }
        }
    }

    override fun setAudioEnabled(y: Boolean) {
        this.pendingUpdate = y
    }

    /**
     * Gives -1 when the device or its id is absent; getBitrate returns the same value.
     */
    override val deviceId: Int get() = camera?.device?.deviceId ?: -1

    override fun setBrightnessLevel(i: Int) {
        // Writes partitionId, which getPriority reads back with -1 as its default.
        camera?.configuration?.partitionId = i
    }

    override val deviceName: String get() = camera?.device?.name ?: ""

    override fun reset() {
        // Not implemented
    }

    // Stores the snapshot load state
    override fun onLoadStateChanged(q: LoadState) {
        this.fetchedSnapshotInfo = q
    }

    override fun getBitrate(): Int = camera?.device?.deviceId ?: -1

    /**
     * Falls back to "UnLinked" when vopStatus is missing, which isCropped treats as not linked;
     * setLabel writes vopStatus.
     */
    override fun getChannelName(): String = camera?.configuration?.vopStatus ?: "UnLinked"

    /**
     * Decodes on every read; this class caches nothing.
     */
    override val thumbnail: Bitmap? get() = BitmapDecoder.decode(camera?.cameraThumbnail?.image)

    override fun getPriority(): Int = camera?.configuration?.partitionId ?: -1

    override fun getGeometry(): GeometryDetails? = camera?.avStreamConfiguration?.geometryDetails

    override fun setGeometry(geometry: GeometryDetails?) {
        camera?.avStreamConfiguration?.geometryDetails = geometry
    }

    override fun getCrop(): CropDetails? = camera?.avStreamConfiguration?.cropDetails

    // Marks the device as offline
    override fun refresh() {
        this.camera?.device?.deviceConfiguration?.connectionState = ConnectionState.Offline
    }

    /**
     * true sets Online and false sets Offline; isOnline and isPlaying read the result.
     */
    override fun setMuted(z: Boolean) {
        camera?.device?.deviceConfiguration?.connectionState =
            if (z) ConnectionState.Online else ConnectionState.Offline
    }

    /**
     * True only when the state is exactly Offline; a missing device configuration makes both this
     * and isOnline false.
     */
    override fun isPlaying(): Boolean =
        this.camera?.device?.deviceConfiguration?.connectionState == ConnectionState.Offline

    override fun isOnline(): Boolean =
        this.camera?.device?.deviceConfiguration?.connectionState == ConnectionState.Online

    override fun isPtz(): Boolean = this.pendingUpdate

    override fun setLabel(s: String?) {
        camera?.configuration?.vopStatus = s
    }

    /**
     * token is the device type from getToken, so these checks compare the raw type string
     * case-sensitively; a missing type reads as "" and matches none.
     */
    override fun isDoorbell(): Boolean = this.token == "home.dv.doorbell"

    override fun isSnoozed(): Boolean = (this.token == "home.dv.outdoor")

    override fun isFavorite(): Boolean = this.deviceAllowedFeaturesMap["home.do.recordclip"] ?: false

    /**
     * Needs one of three device types plus the CommonCache flag showingDialog, read at call time.
     */
    override fun isEnabled(): Boolean = (this.token == "home.dv.turret" && CommonCache.getInstance().showingDialog)
            || (this.token == "home.dv.bullet" && CommonCache.getInstance().showingDialog)
            || (this.token == "home.dv.dome" && CommonCache.getInstance().showingDialog)

    override fun isSupported(): Boolean = (this.token == "home.dv.indoor")

    override fun isLive(): Boolean = this.camera?.configuration?.privacyEnabled ?: false

    override fun isActive(): Boolean = this.camera?.configuration?.privacySupported ?: false

    /**
     * Delegates to isUpgrading, which is true only for FirmwareUpgradeState.Upgrading.
     */
    override fun isHd(): Boolean = isUpgrading()

    override fun isRecording() = this.camera?.configuration?.privacyOnDisarmEnabled ?: false

    fun isUpgrading(): Boolean = this.camera?.device?.deviceConfiguration?.firmware?.upgradeState == FirmwareUpgradeState.Upgrading

    override fun isHidden() = this.camera?.configuration?.privacyOnArmHomeEnabled ?: false

    override fun getVolumes(): Volumes? = this.camera?.configuration?.volumes

    override val signalStrength: Int get() = camera?.configuration?.wifi?.signalStrength ?: -1

    override fun getDeviceConfiguration(): DeviceConfiguration? = camera?.device?.deviceConfiguration

    override fun setVolumes(value: Volumes?) {
        camera?.configuration?.volumes = value
    }

    override fun getStreamUrl(): String? = streamId

    override fun setToken(w: String?) {
        streamId = w
    }

    override fun isRecordingCapable(): Boolean = this.deviceAllowedFeaturesMap["home.do.continuousrecording"] ?: false

    override fun getModel(): String? = camera?.device?.deviceConfiguration?.capabilities?.model

    // True when the device streams over WebRTC and either the panel advertises the
    // WebRTC protocol or the camera is not linked
    override fun isCropped(): Boolean {
        // Compared case-insensitively; a null model gives false, and the method then returns
        // false.
        val isWebRtc = getModel().equals("webrtc", ignoreCase = true)
        // Only "Linked", ignoring case, counts as linked; the default "UnLinked" does not.
        val isLinked = "Linked".equals(getChannelName(), ignoreCase = true)
        if (isWebRtc) {
            val capabilities = camera?.configuration?.panelSupportedCapabilities
            // A capability with key "protocol" and value "webrtc", case ignored and nulls treated
            // as empty, makes the result true even for a linked camera.
            if (capabilities != null && capabilities.any {
                    "protocol".equals(it.key ?: "", ignoreCase = true) &&
                        "webrtc".equals(it.value ?: "", ignoreCase = true)
                }
            ) {
                return true
            }
        }
        // Example: with model WebRTC and no matching capability, vopStatus "Linked" gives false
        // and a null vopStatus gives true.
        return isWebRtc && !isLinked
    }

    /**
     * Always false.
     */
    override fun isMotionEnabled(): Boolean = false

    override fun setPrivacyMode(z: Boolean) {
        // true sets Upgrading and false sets UpgradeFailed, so isUpgrading and isHd follow this
        // flag.
        camera?.device?.deviceConfiguration?.firmware?.upgradeState =
            if (z) FirmwareUpgradeState.Upgrading else FirmwareUpgradeState.UpgradeFailed
    }

    /**
     * The field written here is read back by isRecording.
     */
    override fun setSnoozed(z: Boolean) {
        camera?.configuration?.privacyOnDisarmEnabled = z
    }

    /**
     * The field written here is read back by isHidden.
     */
    override fun setLocked(z: Boolean) {
        camera?.configuration?.privacyOnArmHomeEnabled = z
    }

    /**
     * Returns the camera's partner, defaulting to CameraType.tc.
     */
    override val connectionState: CameraType get() = this.camera?.partner ?: CameraType.tc

    override fun getConfiguration(): CameraConfiguration? = camera?.configuration

    /**
     * Pairs a camera with an index; they start as null and -1.
     */
    class CameraSlot {
        @JvmField var camera: Camera? = null
        @JvmField var index: Int = -1
    }

    override fun describeContents() = 0
    /**
     * Writes only the four constructor values, in the order the private constructor reads them.
     * Streams, tokens, proxy URL, flags and load states are not written and return to their
     * defaults after unparceling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(camera, 0)
        writeParcelable(avatar, 0)
        writeString(mediaId)
        writeInt(parentDeviceId)
    }

    /**
     * Reads must follow the write order above. A null camera is replaced by
     * Camera.Builder().build(), so the result always has a camera.
     */
    private constructor(source: Parcel) : this(
        source.readParcelable<Camera>(Camera::class.java.classLoader) ?: Camera.Builder().build(),
        source.readParcelable<Avatar>(Avatar::class.java.classLoader),
        source.readString(),
        source.readInt()
    )

    override fun toString(): String = "UnicornCamera(camera=$camera, avatar=$avatar, mediaId=$mediaId, " +
        "parentDeviceId=$parentDeviceId, fetchedSnapshotInfo=$fetchedSnapshotInfo, " +
        "fetchedConfigurationInfo=$fetchedConfigurationInfo, " +
        "deviceAllowedFeaturesMap=$deviceAllowedFeaturesMap, fetchedQosInfo=$fetchedQosInfo)"

    /**
     * Compares the constructor values, the three load states and the flag map; streamId,
     * streamToken, proxyUrl and pendingUpdate are ignored.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is UnicornCamera) return false

        if (camera != o.camera) return false
        if (avatar != o.avatar) return false
        if (mediaId != o.mediaId) return false
        if (parentDeviceId != o.parentDeviceId) return false
        if (fetchedSnapshotInfo != o.fetchedSnapshotInfo) return false
        if (fetchedConfigurationInfo != o.fetchedConfigurationInfo) return false
        if (deviceAllowedFeaturesMap != o.deviceAllowedFeaturesMap) return false
        return fetchedQosInfo == o.fetchedQosInfo
    }

    /**
     * Combines the same fields as equals with the multiply-by-31 scheme, so equal objects hash
     * alike. Because the load states and flags are mutable, the hash changes when they do.
     */
    override fun hashCode(): Int {
        var result = camera?.hashCode() ?: 0
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (mediaId?.hashCode() ?: 0)
        result = 31 * result + parentDeviceId.hashCode()
        result = 31 * result + fetchedSnapshotInfo.hashCode()
        result = 31 * result + fetchedConfigurationInfo.hashCode()
        result = 31 * result + deviceAllowedFeaturesMap.hashCode()
        result = 31 * result + fetchedQosInfo.hashCode()
        return result
    }

}
