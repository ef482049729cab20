package com.caldeto.tc2.video.model.camera

import com.caldeto.tc2.ellefen.data.model.Avatar
import com.caldeto.tc2.ellefen.modal.SkybellMigrationState
import java.util.Locale
import app.video.layout.ConnectionState
import app.video.layout.LevelOption
import app.video.layout.WidgetSize
import app.camera.model.CameraDevice
import app.camera.model.NotificationSettings
import app.camera.state.CameraInfo
import app.camera.state.LoadState
import app.unicorn.util.CameraUtils

/**
 * Gen5 doorbell backed by the shared DoorBell model. The superclass always starts with migration
 * state NotInitiated, 0L and nulls in its second and fifth slots. Many CameraInfo members map onto
 * fields whose names differ, so follow each accessor to its backing field.
 */
class SkybellGen5Doorbell(
    camera: Camera?,
    partitionID: String,
    id: Long?,
    priority: Int,
    device: Avatar?,
    brightnessLevel: Int,
    vop: String
) : DoorBell(
    camera,
    null,
    partitionID,
    id,
    null,
    priority,
    device,
    SkybellMigrationState.NotInitiated,
    0L
), CameraInfo {

    var serverUrl: String? = null
    var connected: Boolean = false
    var pushEnabled: Boolean = false
    var audioMuted: Boolean = false
    /**
     * Set once from the constructor's brightnessLevel and exposed as retryCount. It is separate
     * from the brightnessLevel property, which reads configuration.partitionId.
     */
    val videoIndex = brightnessLevel
    var vop: String? = vop

    var statusMap: HashMap<String, Boolean>? = HashMap()
    override var streamType: WidgetSize? = WidgetSize.WIDE
    val audioOn = true
    var videoQuality: String? = "480p"
    override var session: NotificationSettings? = null
        private set

    var fetchState = LoadState.NOT_STARTED

    var displayName: String = ""
    var deviceModel: String = ""
    var serialNumber: String = ""
    var firmwareVersion: String = ""

    /**
     * Unset builders produce videoIndex -1 and vop "UnLinked".
     */
    class Builder : DoorBell.Builder() {
        var videoIndex = -1
        var vop = "UnLinked"

        /**
         * Callers of the generic DoorBell.Builder still get a SkybellGen5Doorbell.
         */
        override fun build(): DoorBell {
            return buildSkybell()
        }

        fun buildSkybell(): SkybellGen5Doorbell {
            return SkybellGen5Doorbell(
                camera,
                partitionId,
                ownerId, mode, avatar, videoIndex, vop
            )
        }
    }

    override val isActive: Boolean
        get() = false
    override val isEnabled: Boolean
        get() = false
    override val isAudioOn: Boolean
        get() = true
    override val isCropped: Boolean
        get() = true
    /**
     * Stored in pushEnabled, which defaults to false.
     */
    override var isLive: Boolean
        set(value) {
            this.pushEnabled = value
        }
        get() = pushEnabled
    override val isDoorbell: Boolean
        get() = audioOn
    /**
     * With no camera, device or deviceConfiguration, the setter does nothing and the getter
     * reports false.
     */
    override var isOnline: Boolean
        set(value) {
            camera?.device?.deviceConfiguration?.connectionState = if (value) ConnectionState.Online else ConnectionState.Offline
        }
        get() = camera?.device?.deviceConfiguration?.connectionState?.equals(ConnectionState.Online) == true
    override val isRecordingCapable: Boolean
        get() = false
    override val isSnoozed: Boolean
        get() = false
    override val isFavorite: Boolean
        get() = true
    override val isSupported: Boolean
        get() = false

    override var name: String
        set(value) {
            camera?.device?.name = value
        }
        get() = camera?.device?.name ?: ""
    override val description: String
        get() = camera?.device?.description ?: ""


    override val isMotionEnabled: Boolean
        get() = true

    override var flags: HashMap<String, Boolean>?
        set(value) {
            this.statusMap = value
        }
        get() = statusMap
    override val retryCount: Int
        get() = videoIndex

    /**
     * Only true after migrationState becomes Initiated. The constructor starts it at NotInitiated.
     */
    override val isHd: Boolean
        get() = (migrationState == SkybellMigrationState.Initiated)

    /**
     * Scales by 9/16 and truncates toward zero, so 100 becomes 56.
     */
    override fun getAdjustedBrightness(rawBrightness: Int): Int {
        return (rawBrightness * 0.5625).toInt()
    }

    /**
     * Scales by 16/9 and truncates, so 90 becomes 160 and 100 becomes 177. Results beyond Int
     * range saturate at Int.MAX_VALUE or MIN_VALUE.
     */
    override fun getAdjustedContrast(rawContrast: Int): Int {
        return (rawContrast * 1.7777777777777777).toInt()
    }

    override var isRecording: Boolean
        set(value) {
            camera?.configuration?.privacyOnDisarmEnabled = value
        }
        get() = camera?.configuration?.privacyOnDisarmEnabled ?: false

    override var streamUrl: String?
        set(value) {
            this.videoQuality = value
        }
        get() = this.videoQuality

    override var isHidden: Boolean
        set(value) {
            this.audioMuted = value
        }
        get() = this.audioMuted

    override val deviceConfiguration: com.caldeto.tc2.video.model.device.DeviceConfiguration?
        get() {
            return camera?.device?.deviceConfiguration
        }
    override val model: String?
        get() {
            return camera?.device?.deviceConfiguration?.capabilities?.model
        }

    override var isAudioEnabled: Boolean
        set(value) {
            this.connected = value
        }
        get() {
            return this.connected
        }
    /**
     * Backed by configuration.lockId. It reads -1 when there is no camera or configuration.
     */
    override var lastUpdate: Long
        set(value) {
            camera?.configuration?.lockId = value
        }
        get() = camera?.configuration?.lockId ?: -1L

    override var channelName: String?
        set(value) {
            this.vop = value
        }
        get() = this.vop

    override val token: String
        get() = camera?.device?.token ?: ""

    override var serial: String?
        set(value) {
            this.serverUrl = value
        }
        get() = serverUrl

    override var volumes: Volumes?
        set(value) {
            camera?.configuration?.volumes = value
        }
        get() {
            return camera?.configuration?.volumes
        }
    override var geometry: GeometryDetails?
        set(value) {
            camera?.avStreamConfiguration?.geometryDetails = value
        }
        get() = camera?.avStreamConfiguration?.geometryDetails

    override var location: String? = ""

    override val crop: CropDetails?
        get() = camera?.avStreamConfiguration?.cropDetails

    override val bitrate: Int
        get() = camera?.device?.bitrate ?: -1

    /**
     * Backed by configuration.partitionId. It reads -1 when absent, and writes are dropped then.
     */
    override var brightnessLevel: Int
        set(value) {
            camera?.configuration?.partitionId = value
        }
        get() {
            return camera?.configuration?.partitionId ?: -1
        }

    override fun reset() {
        //NoOp
    }


    override val configuration: CameraConfiguration?
        get() {
            return camera?.configuration
        }

    override var loadState: LoadState
        set(value) {
            fetchState = value
        }
        get() = fetchState


    /**
     * Copies a fetched CameraDevice into this model. loadState becomes COMPLETED only if every
     * step before it succeeds. An exception leaves the earlier fields already updated.
     */
    fun updateFromData(data: CameraDevice) {

        val isOnline = data.online
        // A null online flag counts as offline.
        this.isOnline = isOnline ?: false

        // Without a WebRTC value in the data, capabilities are still replaced, set to "WebRTC".
        CameraUtils.CameraHelper.findWebrtcValue(data.capabilities)?.let { webrtcVal ->
            val capabilities = com.caldeto.tc2.video.model.device.Capabilities(webrtcVal)
            camera?.device?.deviceConfiguration?.capabilities = capabilities
        } ?: run {
            camera?.device?.deviceConfiguration?.capabilities =
                com.caldeto.tc2.video.model.device.Capabilities("WebRTC")
        }


        // Wi-Fi fields change only when both the diagnostics and local Wi-Fi settings exist. A
        // null rssi is stored as 0.
        data.diagnosticInfo?.let { diag ->
            camera?.configuration?.wifi?.let { wifiSettings ->
                wifiSettings.ssid = diag.ssid
                wifiSettings.linkQuality = diag.linkQuality
                wifiSettings.signalStrength = diag.rssi?.toInt() ?: 0
                wifiSettings.noise = diag.noise
                wifiSettings.network?.ipAddress = diag.ipAddress
                wifiSettings.network?.bitRate = diag.bitRate
            }
        }


        this.session = data.chime.toNotificationSettings()

        this.serverUrl = data.lights.toServerUrl()

        // Replaces the whole Volumes object, so its first field becomes null. A null level becomes
        // LOW. valueOf throws if the uppercased level names no LevelOption constant.
        volumes = Volumes(
            null,
            LevelOption.valueOf(data.volumes.level?.uppercase(Locale.getDefault()) ?: "LOW")
        )

        this.videoQuality = data.video.quality ?: "480p"
        this.displayName = data.lastCheckIn ?: ""

        this.deviceModel = data.version.model
        this.serialNumber = data.partnerSerialNumber ?: ""
        this.firmwareVersion = data.modelNumber


        // Only the first zone is updated, and an empty list changes nothing. Defaults are motion
        // off and sensitivity 3.
        this.configuration?.zones?.let { zones ->
            zones.firstOrNull()?.let { zone ->
                zone.motion = data.objectClassification?.isMotion ?: false
                zone.sensitivity = data.threshold?.motion ?: 3
            }
        }

        loadState = LoadState.COMPLETED
    }
}
