package app.camera.model

import android.graphics.Bitmap
import com.caldeto.tc2.core.data.model.BaseResponseModel
import oo.c_2

class CameraDevice
/**
 * Passes 0 to BaseResponseModel for every instance.
 */
protected constructor() : BaseResponseModel(0) {
    @c_2("mediaId")
    val mediaId: String? = null

    @c_2("details")
    val details: PanelCapabilities? = null

    @c_2("identifier")
    private val identifier: String? = null

    @c_2("modelNumber")
    val modelNumber: String? = null

    @c_2("registrationDate")
    private val registrationDate: String? = null

    @c_2("version")
    val version: FirmwareVersion? = null

    @c_2("firmwareStatus")
    val firmwareStatus: String? = null

    // online, lights, pnsTone, zones and name are var, so they can change after the object is
    // built.
    @c_2("online")
    var online: Boolean? = null

    @c_2("lastCheckIn")
    val lastCheckIn: String? = null

    @c_2("partnerDeviceId")
    private val partnerDeviceId: String? = null

    @c_2("partnerSerialNumber")
    val partnerSerialNumber: String? = null

    // Each entry is a string map; the whole array is null when the key is absent.
    @c_2("capabilities")
    val capabilities: Array<HashMap<String, String>>? = null

    @c_2("dataSyncInfo")
    val dataSyncInfo: DeviceState? = null

    @c_2("packageDetectionFeature")
    val packageDetectionFeature: String? = null

    @c_2("lastDisconnected")
    private val lastDisconnected: String? = null

    @c_2("updatedDate")
    private val updatedDate: String? = null

    @c_2("nightVision")
    val nightVision: ValueHolder? = null

    @c_2("lights")
    var lights: LedSettings? = null

    @c_2("audioAlert")
    val audioAlert: DetectorSettings? = null

    @c_2("chime")
    val chime: NotificationSettings? = null

    @c_2("audioRecording")
    val audioRecording: EnabledSetting? = null

    @c_2("diagnosticInfo")
    val diagnosticInfo: DiagnosticInfo? = null

    @c_2("privacy")
    val privacy: EnabledFlag? = null

    @c_2("threshold")
    val threshold: Threshold? = null

    @c_2("objectclassification")
    val objectClassification: ObjectClassification2? = null

    @c_2("volumes")
    val volumes: AudioDevices? = null

    @c_2("pnsTone")
    var pnsTone: Tone? = null

    @c_2("zones")
    var zones: ArrayList<DetectionZone>? = null

    @c_2("video")
    val video: CameraGeometry? = null

    @c_2("name")
    var name: String? = null

    // The @Transient fields below have no annotated key and start at 0 or null. Java
    // serialization, and any serializer that honours the transient modifier, skips them.
    @Transient
    var lastSeenTime = 0L

    @Transient
    var transientInt = 0

    @Transient
    var snapshotUrl: String? = null

    @Transient
    var snapshotTime = 0L

    @Transient
    var snapshot: Bitmap? = null

}
