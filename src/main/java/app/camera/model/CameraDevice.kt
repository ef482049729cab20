/*
 * Holds a camera's configuration as Gson maps it from JSON keys, under the BaseResponseModel
 * created with 0. The mutable fields (deviceId, partitionId, online, lights, pnsTone, zones and
 * name) can be changed after parsing. The @Transient fields carry snapshot and request state that
 * Gson skips by default, so that state never comes from or goes to JSON.
 */
package app.camera.model

import android.graphics.Bitmap
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.google.gson.annotations.SerializedName

class CameraDevice
/**
 * The constructor is not public, so code elsewhere can't create instances with it; field values
 * come from parsed JSON.
 */
protected constructor() : BaseResponseModel(0) {
    @SerializedName("mediaId")
    val mediaId: String? = null

    @SerializedName("details")
    val details: PanelCapabilities? = null

    @SerializedName("identifier")
    private val identifier: String? = null

    /** The device this configuration belongs to; the configuration fetch also writes the requested id here. */
    @SerializedName("deviceId")
    var deviceId: Long = 0L

    @SerializedName("modelNumber")
    val modelNumber: String? = null

    /** The panel partition the camera is assigned to; -1 when it has none. */
    @SerializedName("partitionId")
    var partitionId: Int = -1

    @SerializedName("registrationDate")
    private val registrationDate: String? = null

    @SerializedName("version")
    val version: FirmwareVersion? = null

    @SerializedName("firmwareStatus")
    val firmwareStatus: String? = null

    @SerializedName("online")
    var online: Boolean? = null

    @SerializedName("lastCheckIn")
    val lastCheckIn: String? = null

    @SerializedName("partnerDeviceId")
    private val partnerDeviceId: String? = null

    @SerializedName("partnerSerialNumber")
    val partnerSerialNumber: String? = null

    // Each capability entry is a separate map of string keys to string values.
    @SerializedName("capabilities")
    val capabilities: Array<HashMap<String, String>>? = null

    @SerializedName("dataSyncInfo")
    val dataSyncInfo: DeviceState? = null

    @SerializedName("packageDetectionFeature")
    val packageDetectionFeature: String? = null

    @SerializedName("lastDisconnected")
    private val lastDisconnected: String? = null

    @SerializedName("updatedDate")
    private val updatedDate: String? = null

    @SerializedName("nightVision")
    val nightVision: ValueHolder? = null

    @SerializedName("lights")
    var lights: LedSettings? = null

    @SerializedName("audioAlert")
    val audioAlert: DetectorSettings? = null

    @SerializedName("chime")
    val chime: NotificationSettings? = null

    @SerializedName("audioRecording")
    val audioRecording: EnabledSetting? = null

    @SerializedName("diagnosticInfo")
    val diagnosticInfo: DiagnosticInfo? = null

    @SerializedName("privacy")
    val privacy: EnabledFlag? = null

    @SerializedName("threshold")
    val threshold: Threshold? = null

    @SerializedName("objectclassification")
    val objectClassification: ObjectClassification2? = null

    @SerializedName("volumes")
    val volumes: AudioDevices? = null

    @SerializedName("pnsTone")
    var pnsTone: Tone? = null

    @SerializedName("zones")
    var zones: ArrayList<DetectionZone>? = null

    @SerializedName("video")
    val video: CameraGeometry? = null

    @SerializedName("name")
    var name: String? = null

    /** The configuration's device id, under the name the settings' requests read it and the set-up writes it. */
    var lastSeenTime: Long
        get() = deviceId
        set(value) {
            // The property has no backing field of its own, so Gson neither reads nor writes it.
            // Setting it to 42 makes deviceId 42, and reading either one then returns 42.
            deviceId = value
        }

    // Gson skips transient fields, so this field and the three below start at 0 or null and stay
    // local to the object.
    @Transient
    var pendingRequestId = 0

    @Transient
    var snapshotUrl: String? = null

    @Transient
    var snapshotTime = 0L

    // The decoded snapshot stays in memory for as long as this object is kept.
    @Transient
    var snapshot: Bitmap? = null

}
