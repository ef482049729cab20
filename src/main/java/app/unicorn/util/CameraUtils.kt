/*
 * Converts camera and detection-zone data between the forms used across the video screens. Zone
 * coordinates are shifted and scaled between stream space and stored space using the crop and
 * geometry of CamerasManager.lastConfiguration. They are then turned into colored on-screen
 * rectangles or UnicornCameraZone objects. Event codes and signal strengths are mapped to string,
 * color and drawable resources, with getSignalStrengthLabel as the one place that bands the raw
 * strength. Camera state is written to an Intent or Bundle under fixed string keys and rebuilt
 * from them, so writers and readers must agree on those keys, and smaller helpers scan media
 * files, manage the clips cache directory and pick enrollment fragments by name.
 */
package app.unicorn.util

import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.SparseArray
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.video.model.camera.CropDetails
import com.caldeto.tc2.video.model.camera.GeometryDetails
import com.caldeto.tc2.video.model.camera.ICamera
import com.caldeto.tc2.video.model.camera.ObjectClassification
import com.caldeto.tc2.video.model.camera.SkybellGen5Doorbell
import com.caldeto.tc2.video.model.camera.StorageData
import com.caldeto.tc2.video.model.camera.UnicornCamera
import com.caldeto.tc2.video.model.camera.UnicornCameraZone
import com.caldeto.tc2.video.model.camera.Volumes
import com.caldeto.tc2.video.model.device.Capabilities
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import app.camera.state.CameraInfo
import app.camera.model.DetectionZone
import app.camera2.CamerasManager
import app.camera.setup2.ConnectPowerFragment
import app.camera.setup2.EnrollmentSetupFragment
import app.camera.setup2.PostEnrollmentSetupFragment
import app.video.layout.CameraSamples
import app.video.layout.FirmwareUpgradeState
import app.video.layout.SpeakerVolume
import app.video.layout.WidgetSize
import zones.MotionSensitivityZone
import java.io.File
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Holds no state of its own; every helper lives in the companion object named CameraHelper, so
 * callers can write either CameraUtils.scaleZones(...) or
 * CameraUtils.CameraHelper.scaleZones(...).
 */
class CameraUtils {

    companion object CameraHelper {
        /** What indexOfCamera answers when no camera matches. */
        const val NO_INDEX = -1


        /**
         * Log tag used by the media-scan callback in scanMediaFile; simpleName is nullable, so the
         * tag may be null.
         */
        private val TAG = CameraUtils::class.simpleName
        /**
         * Both this code and the next are matched in getEventTypeLabel, and both give the same
         * button_press label.
         */
        private const val EVENT_TYPE_BUTTON_PRESS = 81039
        private const val EVENT_TYPE_LEGACY_BUTTON_PRESS = 80007

        /**
         * Fallback stream dimensions used whenever lastConfiguration lacks geometry; their ratio
         * 1456/1312 ≈ 1.1098 is also the DEFAULT factor in getFovFactor.
         */
        private const val CAM_RES_DENEB_MAX_WIDTH: Float = 1312F
        private const val CAM_RES_DENEB_MAX_HEIGHT: Float = 1456F

        /**
         * Border and fill color resources for zone rectangles, paired by position: buildZoneRects
         * gives the first pair to the zone at index 0, the second to index 1, and so on up to
         * index 3.
         */
        private val ZONE_RECT_BORDER_COLOR_1 = R.color.area_1_selector_border_color
        private val ZONE_RECT_INSIDE_COLOR_1 = R.color.area_1_rectangle_color_inside
        private val ZONE_RECT_BORDER_COLOR_2 = R.color.area_2_selector_border_color
        private val ZONE_RECT_INSIDE_COLOR_2 = R.color.area_2_rectangle_color_inside
        private val ZONE_RECT_BORDER_COLOR_3 = R.color.area_3_selector_border_color
        private val ZONE_RECT_INSIDE_COLOR_3 = R.color.area_3_rectangle_color_inside
        private val ZONE_RECT_BORDER_COLOR_4 = R.color.area_4_selector_border_color
        private val ZONE_RECT_INSIDE_COLOR_4 = R.color.area_4_rectangle_color_inside

        /**
         * Moves zones into scaled space by first adding the crop's left/top offset to x and y,
         * then dividing positions and sizes by each zone's own wscale/hscale. The scales are
         * copied unchanged so scaleZoneList can undo the step. Example: x=100, crop left=20,
         * wscale=2 gives (100+20)/2=60, and a width of 300 gives 150. A null list gives an empty
         * list.
         */
        fun scaleZones(zones: List<DetectionZone>?): ArrayList<DetectionZone> {
            val scaledZones: ArrayList<DetectionZone> = ArrayList(zones?.size ?: 0)
            // Offsets come from the last configuration held by CamerasManager; with no
            // configuration or no crop details they are 0, so only the division applies.
            val xOffset = CamerasManager.lastConfiguration?.video?.cropDetails?.left ?: 0
            val yOffset = CamerasManager.lastConfiguration?.video?.cropDetails?.top ?: 0
            zones?.forEach {
                scaledZones.add(DetectionZone(
                        it.name,
                        it.isEnabled,
                        (it.x + xOffset) / it.wscale,
                        (it.y + yOffset) / it.hscale,
                        it.width / it.wscale,
                        it.height / it.hscale,
                        it.wscale,
                        it.hscale,
                        it.objectClassification,
                        it.threshold)
                )
            }
            return scaledZones
        }

        /**
         * Inverse of scaleZones: it multiplies by wscale/hscale first, then subtracts the crop
         * offset. Continuing the example, x=60, wscale=2 and crop left=20 give 60*2-20=100, the
         * original value, as long as the crop configuration has not changed between the two calls.
         * A null list gives an empty list.
         */
        fun scaleZoneList(zones: ArrayList<DetectionZone>?): ArrayList<DetectionZone> {
            val scaledZones: ArrayList<DetectionZone> = ArrayList(zones?.size ?: 0)
            val xOffset = CamerasManager.lastConfiguration?.video?.cropDetails?.left ?: 0
            val yOffset = CamerasManager.lastConfiguration?.video?.cropDetails?.top ?: 0
            zones?.forEach {
                scaledZones.add(DetectionZone(
                        it.name,
                        it.isEnabled,
                        (((it.x) * it.wscale) - xOffset),
                        (((it.y) * it.hscale) - yOffset),
                        (it.width * it.wscale),
                        (it.height * it.hscale),
                        (it.wscale),
                        (it.hscale),
                        it.objectClassification,
                        it.threshold)
                )
            }
            return scaledZones
        }

        /**
         * Builds one UnicornCameraZone per zone, in list order, copying position and size exactly
         * as given, so any scaling must happen before this call. A null list gives an empty
         * result.
         */
        fun toUnicornZones(zones: ArrayList<DetectionZone>?): ArrayList<UnicornCameraZone> {
            val unicornZones: ArrayList<UnicornCameraZone> = ArrayList()
            // The person flag is handed to build() rather than to a setter; the animal and vehicle
            // flags go through builder setters.
            zones?.forEachIndexed { index, zone ->
                val classification: ObjectClassification = ObjectClassification.ObjectClassificationBuilder()
                        .isAnimal(zone.objectClassification.isAnimal)
                        .isVehicle(zone.objectClassification.isVehicle)
                        .build(zone.objectClassification.isPerson)

                // The match is exact and case-sensitive: only "low" and "high" map to LOW and
                // HIGH. A null threshold, a null motion value or any other text such as "Low"
                // becomes MEDIUM.
                val sensitivity: SpeakerVolume = when (zone.threshold?.motion) {
                    "low" -> SpeakerVolume.LOW
                    "high" -> SpeakerVolume.HIGH
                    else -> SpeakerVolume.MEDIUM
                }
                // build() receives false for the first zone and true for every later one.
                unicornZones.add(UnicornCameraZone.Builder()
                        .setEnabled(zone.isEnabled)
                        .setMotion(zone.objectClassification.isMotion)
                        .setSensitivity(sensitivity)
                        .setWidth(zone.width)
                        .setHeight(zone.height)
                        .setX(zone.x)
                        .setY(zone.y)
                        .setClassification(classification)
                        .build(index != 0))
            }
            return unicornZones
        }

        /**
         * Produces one drawable zone per input, keyed by list index, after clamping and snapping
         * the zone values. The clamping and snapping write back into the DetectionZone objects
         * passed in, so the caller's list changes too. widthScale and heightScale multiply zone
         * units into screen pixels.
         */
        fun buildZoneRects(
                zones: ArrayList<DetectionZone>, widthScale: Float, heightScale: Float
        ): SparseArray<MotionSensitivityZone> {
            val zoneRectMap: SparseArray<MotionSensitivityZone> = SparseArray()
            zones.forEachIndexed { index, zone ->
                val zoneRect = MotionSensitivityZone()
                zoneRect.isEnabled = zone.isEnabled
                // Negative positions are clamped to 0 before the rectangle is built, so a zone
                // that starts left of or above the frame is drawn from its edge.
                if (zone.x < 0) {
                    zone.x = 0
                }
                if (zone.y < 0) {
                    zone.y = 0
                }
                // Snapping runs only when the zone is wider than the stream geometry width. With
                // no geometry the comparison is against 0, so any positive width is snapped.
                if (zone.width - (CamerasManager.lastConfiguration?.video?.geometryDetails?.width
                        ?: 0) > 0) {
                    val width = zone.width / zone.wscale.toDouble()
                    // widthMod is the fractional part of the width measured in wscale units, and
                    // it picks the rounding below.
                    val widthMod: Double = width - width.toInt()
                    // Examples with wscale 3: width 1000 is 333.33 units and rounds down to 999,
                    // width 1001 is 333.67 units and rounds up to 1002, and width 999 is exactly
                    // 333 units and loses one unit to become 996.
                    val wCorrected = when {
                        widthMod == 0.0 -> zone.width - zone.wscale
                        widthMod >= 0.5 -> (ceil(width) * zone.wscale).toInt()
                        else -> (floor(width) * zone.wscale).toInt()
                    }
                    zone.width = wCorrected
                }
                if (zone.height - (CamerasManager.lastConfiguration?.video?.geometryDetails?.height
                        ?: 0) > 0) {
                    // Same snapping as for the width, using hscale and the geometry height; for
                    // example hscale 2 with height 801 is 400.5 units, which rounds up to 802.
                    val height = zone.height / zone.hscale.toDouble()
                    val heightMod: Double = height - height.toInt()
                    val hCorrected = when {
                        heightMod == 0.0 -> zone.height - zone.hscale
                        heightMod >= 0.5 -> (ceil(height) * zone.hscale).toInt()
                        else -> (floor(height) * zone.hscale).toInt()
                    }
                    zone.height = hCorrected
                }

                val rect = RectF()

                // Rectangle edges are zone coordinates times the scale factors; with widthScale
                // 0.5, a zone at x=200 of width 400 spans 100 to 300 pixels.
                rect.left = zone.x * widthScale
                rect.top = zone.y * heightScale
                rect.right = (zone.x + zone.width) * widthScale
                rect.bottom = (zone.y + zone.height) * heightScale
                zoneRect.rect = rect
                zoneRect.index = index

                // Only indices 0 to 3 receive colors; a fifth or later zone keeps whatever colors
                // MotionSensitivityZone starts with.
                when (index) {
                    0 -> {
                        zoneRect.borderColor = ZONE_RECT_BORDER_COLOR_1
                        zoneRect.insideColor = ZONE_RECT_INSIDE_COLOR_1
                    }
                    1 -> {
                        zoneRect.borderColor = ZONE_RECT_BORDER_COLOR_2
                        zoneRect.insideColor = ZONE_RECT_INSIDE_COLOR_2
                    }
                    2 -> {
                        zoneRect.borderColor = ZONE_RECT_BORDER_COLOR_3
                        zoneRect.insideColor = ZONE_RECT_INSIDE_COLOR_3
                    }
                    3 -> {
                        zoneRect.borderColor = ZONE_RECT_BORDER_COLOR_4
                        zoneRect.insideColor = ZONE_RECT_INSIDE_COLOR_4
                    }
                }
                // Keys equal list indices, so the map has no gaps and entry i corresponds to
                // zones[i].
                zoneRectMap.put(index, zoneRect)
            }
            return zoneRectMap
        }

        /**
         * Gives the factor scaleX uses when no stream geometry is known. DEFAULT is computed as
         * 1456/1312 ≈ 1.1098, while WIDE and LARGE return fixed constants. The when has no else
         * branch, so a new WidgetSize value must be handled here before the code compiles.
         */
        fun getFovFactor(fov: WidgetSize): Double {
            return when (fov) {
                WidgetSize.WIDE -> 0.5701754385964912
                WidgetSize.LARGE -> 0.7719298245614035
                WidgetSize.DEFAULT -> CAM_RES_DENEB_MAX_HEIGHT / CAM_RES_DENEB_MAX_WIDTH.toDouble()
            }
        }

        /**
         * Converts a gesture x by multiplying it by geometry height/width, with each side falling
         * back to its constant when missing; the fov factor applies only when there are no
         * geometry details at all. The product is truncated toward zero, so gestureX 200 with a
         * geometry 1920 wide and 1080 high gives 200*0.5625=112.5, returned as 112.
         */
        fun scaleX(gestureX: Int, fov: WidgetSize): Int {
            val geometryDetails = CamerasManager.lastConfiguration?.video?.geometryDetails
            return (gestureX * if (geometryDetails != null) {
                (geometryDetails.height?.toDouble() ?: CAM_RES_DENEB_MAX_HEIGHT.toDouble()).div(
                        geometryDetails.width?.toDouble() ?: CAM_RES_DENEB_MAX_WIDTH.toDouble())
            } else {
                getFovFactor(fov)
            }).toInt()
        }

        /**
         * Divides the screen width by the geometry height, falling back to 1456, and pairs with
         * getHeightScale, which divides by the geometry width; for example a 728-pixel screen over
         * the fallback gives 0.5.
         */
        fun getWidthScale(screenWidth: Int, fov: WidgetSize): Float {
            val avStreamConfiguration = CamerasManager.lastConfiguration
            val maxWidth: Float = screenWidth.toFloat()
            val streamWidth = avStreamConfiguration?.video?.geometryDetails?.height?.toFloat() ?: CAM_RES_DENEB_MAX_HEIGHT
            return maxWidth / streamWidth
        }

        /**
         * Mirror of getWidthScale: screen height over the geometry width, falling back to 1312, so
         * 656 pixels give 0.5.
         */
        fun getHeightScale(screenHeight: Int, fov: WidgetSize): Float {
            val avStreamConfiguration = CamerasManager.lastConfiguration
            val maxHeight: Float = screenHeight.toFloat()
            val streamHeight = avStreamConfiguration?.video?.geometryDetails?.width?.toFloat() ?: CAM_RES_DENEB_MAX_WIDTH
            return maxHeight / streamHeight
        }

        /**
         * Reports Upgrading only when the status equals one of four progress messages in full,
         * ignoring case. A null status, an empty string or any other text gives Upgradable.
         */
        fun parseUpgradeStatus(status: String?): FirmwareUpgradeState {
            return when {
                status != null && ("Starting download".equals(status, true) ||
                        "Download interrupted, retrying".equals(status, true) ||
                        "Firmware upgrade started".equals(status, true) ||
                        "Camera about to restart".equals(status, true)) -> FirmwareUpgradeState.Upgrading
                else -> FirmwareUpgradeState.Upgradable
            }
        }

        /**
         * Returns the position of the first camera whose deviceId equals cameraId, -1 when none
         * does, and null when the list itself is null, so callers must handle both null and -1. A
         * null cameraId can match only a camera whose deviceId is also null.
         */
        fun indexOfCamera(
            cameraList: ArrayList<ICamera>?,
            cameraId: Int?
        ): Int? {
            val deviceId = cameraId
            cameraList ?: return null
            // The return inside forEachIndexed exits indexOfCamera itself because the lambda is
            // inlined, so the scan stops at the first match.
            cameraList.forEachIndexed { index, camera ->
                if (deviceId == camera.deviceId) {
                    return index
                }
            }
            return -1
        }

        /**
         * Maps an event code to a string resource; several codes share a label, and any unlisted
         * code, including 0, gets clip_ready. The Long is first narrowed with toInt, which keeps
         * only its low 32 bits.
         */
        fun getEventTypeLabel(eventType: Long): Int {
            return when (eventType.toInt()) {
                80003 -> {
                    R.string.on_demand
                }
                81047 -> {
                    R.string.on_demand
                }
                EVENT_TYPE_LEGACY_BUTTON_PRESS -> {
                    R.string.button_press
                }
                EVENT_TYPE_BUTTON_PRESS -> {
                    R.string.button_press
                }
                80008 -> {
                    R.string.motion_detected
                }
                81020 -> {
                    R.string.motion_detected
                }
                81021 -> {
                    R.string.on_demand
                }
                81018 -> {
                    R.string.package_detected
                }
                81017 -> {
                    R.string.vehicle_detected
                }
                81016 -> {
                    R.string.person_detected
                }
                81015 -> {
                    R.string.animal_detected
                }
                81014 -> {
                    R.string.object_detected
                }
                81050 -> {
                    R.string.smoke_alarm_detected
                }
                81051 -> {
                    R.string.co_alarm_detected
                }
                81019 -> {
                    R.string.loud_sound_detected
                }
                else -> {
                    R.string.clip_ready
                }
            }
        }

        /**
         * Bands a signal strength into six labels: anything above -40, including positive values,
         * is excellent; -50 to -40 is good; -65 to -51 is ok; -70 to -66 is poor; -90 to -71 is
         * very_poor; and -91 or lower is no_signal. For example, -55 is ok and -40 is good, not
         * excellent. The four mappers below all start from this label, so changing a band here
         * moves color, icon and text together.
         */
        fun getSignalStrengthLabel(signalStrength: Int): Int {
            return when {
                signalStrength > -40 -> {
                    R.string.excellent
                }
                signalStrength in -50..-40 -> {
                    R.string.good
                }
                signalStrength in -65..-51 -> {
                    R.string.ok
                }
                signalStrength in -70..-66 -> {
                    R.string.poor
                }
                signalStrength in -90..-71 -> {
                    R.string.very_poor
                }
                else -> {
                    R.string.no_signal
                }
            }
        }

        /**
         * Uses the band label as a key, so each band maps to exactly one color resource and any
         * unlisted label falls to the no-signal color.
         */
        fun getSignalColor(signalStrength: Int): Int {
            val signalLevel = getSignalStrengthLabel(signalStrength)
            return when (signalLevel) {
                R.string.excellent -> {
                    R.color.signal_strength_excellent
                }
                R.string.good -> {
                    R.color.signal_strength_good
                }
                R.string.ok -> {
                    R.color.signal_strength_ok
                }
                R.string.marginal, R.string.poor -> {
                    R.color.signal_strength_poor
                }
                R.string.onesignal, R.string.very_poor -> {
                    R.color.signal_strength_very_poor
                }
                else -> {
                    R.color.signal_strength_no_signal
                }
            }
        }

        /**
         * Same banding as getSignalColor, but it yields the signal_0 to signal_5 drawables, from
         * five bars for excellent down to none.
         */
        fun getSignalIcon(signalStrength: Int): Int {
            val signalLevel = getSignalStrengthLabel(signalStrength)
            return when (signalLevel) {
                R.string.excellent -> {
                    R.drawable.signal_5
                }
                R.string.good -> {
                    R.drawable.signal_4
                }
                R.string.ok -> {
                    R.drawable.signal_3
                }
                R.string.marginal, R.string.poor -> {
                    R.drawable.signal_2
                }
                R.string.onesignal, R.string.very_poor -> {
                    R.drawable.signal_1
                }
                else -> {
                    R.drawable.signal_0
                }
            }
        }

        /**
         * Wi-Fi variant of getSignalIcon, choosing from the dark-mode wifi drawables numbered 0 to
         * 5 in the same band order.
         */
        fun getSignalWifiIcon(signalStrength: Int): Int {
            val signalLevel = getSignalStrengthLabel(signalStrength)
            return when (signalLevel) {
                R.string.excellent -> {
                    R.drawable.signal_wifi_5gr_dark_mode
                }
                R.string.good -> {
                    R.drawable.signal_wifi_4gr_dark_mode
                }
                R.string.ok -> {
                    R.drawable.signal_wifi_3gr_dark_mode
                }
                R.string.marginal, R.string.poor -> {
                    R.drawable.signal_wifi_2gr_dark_mode
                }
                R.string.onesignal, R.string.very_poor -> {
                    R.drawable.signal_wifi_1gr_dark_mode
                }
                else -> {
                    R.drawable.signal_wifi_0gr_dark_mode
                }
            }
        }

        /**
         * Folds the band label into the text shown to the user: each case returns a label from its
         * own band, with marginal folded into poor and onesignal into very_poor.
         */
        fun getSignalQualityLabel(signalStrength: Int): Int {
            val signalLevel = getSignalStrengthLabel(signalStrength)
            return when (signalLevel) {
                R.string.excellent -> {
                    R.string.excellent
                }
                R.string.good -> {
                    R.string.good
                }
                R.string.ok -> {
                    R.string.ok
                }
                R.string.marginal, R.string.poor -> {
                    R.string.poor
                }
                R.string.onesignal, R.string.very_poor -> {
                    R.string.very_poor
                }
                else -> {
                    R.string.no_signal
                }
            }
        }

        /**
         * Writes camera fields as Intent extras under the key_unicorn_* names that
         * cameraFromIntent reads. The names are plain strings, so renaming a key on only one side
         * makes the reader fall back to defaults without error. A null configuration stores null
         * for the zones and storage data.
         */
        fun putCameraExtras(
            intent: Intent,
            camera: CameraInfo
        ) {
            intent.putExtra("key_unicorn_camera_name", camera.name)
            intent.putExtra("key_unicorn_camera_device_id", camera.bitrate)
            intent.putExtra("key_unicorn_camera_online", camera.isOnline)
            intent.putExtra("key_unicorn_camera_zones", camera.configuration?.zones)
            intent.putExtra("key_unicorn_camera_fov", camera.streamType)
            intent.putExtra("key_unicorn_camera_privacy_on_disarm", camera.isRecording)
            intent.putExtra("key_unicorn_camera_privacy_on_arm_home", camera.isHidden)
            intent.putExtra("key_unicorn_camera_mac_id", camera.description)
            intent.putExtra("key_unicorn_camera_partition_id", camera.priority)
            intent.putExtra("key_unicorn_camera_lock_id", camera.lastUpdate)
            intent.putExtra("key_unicorn_camera_privacy_supported", camera.isActive)
            intent.putExtra("key_unicorn_camera_privacy_enabled", camera.isLive)
            intent.putExtra("key_unicorn_camera_vop_id", camera.channelName)
            intent.putExtra("key_unicorn_camera_device_variant", camera.token)

            // cameraFromIntent and cameraFromBundle pass these two keys to setPrivacyMode and
            // setAudioEnabled respectively.
            intent.putExtra("key_unicorn_firmware_upgrade", camera.isHd)
            intent.putExtra("key_unicorn_valid_zone", camera.isPtz)

            intent.putExtra("key_unicorn_storage_data", camera.configuration?.storageData)
        }

        /**
         * Writes the same fields and keys as putCameraExtras using typed Bundle puts, except that
         * it writes no fov entry; cameraFromBundle reads them back. When b is given, its values
         * for these keys are overwritten and that same Bundle is returned; otherwise a new Bundle
         * is created.
         */
        fun cameraToBundle(
            unicornCamera: CameraInfo,
            b: Bundle?
        ): Bundle {
            val bundle: Bundle = b ?: Bundle()
            bundle.putString("key_unicorn_camera_name", unicornCamera.name)
            bundle.putInt("key_unicorn_camera_device_id", unicornCamera.bitrate)
            bundle.putBoolean("key_unicorn_camera_online", unicornCamera.isOnline)
            bundle.putString("key_unicorn_camera_mac_id", unicornCamera.description)
            // A null configuration stores null here, which cameraFromBundle reads back as an empty
            // list.
            bundle.putParcelableArrayList("key_unicorn_camera_zones", unicornCamera.configuration?.zones)
            bundle.putBoolean("key_unicorn_camera_privacy_on_disarm", unicornCamera.isRecording)
            bundle.putBoolean("key_unicorn_camera_privacy_on_arm_home", unicornCamera.isHidden)
            bundle.putInt("key_unicorn_camera_partition_id", unicornCamera.priority)
            bundle.putLong("key_unicorn_camera_lock_id", unicornCamera.lastUpdate)
            bundle.putBoolean("key_unicorn_camera_privacy_supported", unicornCamera.isActive)
            bundle.putBoolean("key_unicorn_camera_privacy_enabled", unicornCamera.isLive)
            bundle.putString("key_unicorn_camera_vop_id", unicornCamera.channelName)
            bundle.putString("key_unicorn_camera_device_variant", unicornCamera.token)

            bundle.putBoolean("key_unicorn_firmware_upgrade", unicornCamera.isHd)
            bundle.putBoolean("key_unicorn_valid_zone", unicornCamera.isPtz)

            bundle.putParcelable("key_unicorn_storage_data", unicornCamera.configuration?.storageData)
            return bundle
        }

        /**
         * Rebuilds a camera from a Bundle written by cameraToBundle, starting from a sample object
         * from CameraSamples chosen by isSkybellCamera. With a null bundle the sample is returned
         * untouched. Missing keys fall back to defaults: -1 for the device, partition and lock
         * ids, "UnLinked" for the vop status, false for flags and an empty zone list.
         */
        fun cameraFromBundle(
            bundle: Bundle?,
            isSkybellCamera: Boolean
        ): CameraInfo {
            var unicornCamera: ICamera
            // The same object is held both as ICamera, to reach its camera/device/configuration
            // tree, and as CameraInfo, which is the returned type.
            val cameraInfo: CameraInfo = if (isSkybellCamera) {
                unicornCamera = CameraSamples.createSkybellGen5Doorbell()
                unicornCamera
            } else {
                unicornCamera = CameraSamples.createUnicornCamera()
                unicornCamera
            }
            bundle?.let {
                cameraInfo.name = bundle.getString("key_unicorn_camera_name", "")
                // Every nested write uses ?., so if the sample has no camera, device or
                // configuration, the value is dropped without error.
                unicornCamera.camera?.device?.deviceId =
                        bundle.getInt("key_unicorn_camera_device_id", -1)
                unicornCamera.camera?.device?.macId = bundle.getString("key_unicorn_camera_mac_id")
                cameraInfo.setMuted(bundle.getBoolean("key_unicorn_camera_online", false))
                unicornCamera.camera?.configuration?.zones =
                        bundle.getParcelableArrayList("key_unicorn_camera_zones") ?: ArrayList()
                unicornCamera.camera?.configuration?.privacyOnDisarmEnabled = (bundle.getBoolean(
                        "key_unicorn_camera_privacy_on_disarm"))
                unicornCamera.camera?.configuration?.privacyOnArmHomeEnabled = (bundle.getBoolean(
                        "key_unicorn_camera_privacy_on_arm_home"))
                unicornCamera.camera?.configuration?.partitionId = (bundle.getInt(
                        "key_unicorn_camera_partition_id", -1))
                unicornCamera.camera?.configuration?.lockId = (bundle.getLong(
                        "key_unicorn_camera_lock_id", -1))
                unicornCamera.camera?.configuration?.privacySupported = (bundle.getBoolean(
                        "key_unicorn_camera_privacy_supported", false))
                unicornCamera.camera?.configuration?.privacyEnabled = (bundle.getBoolean(
                        "key_unicorn_camera_privacy_enabled", false))
                unicornCamera.camera?.device?.variant =
                        bundle.getString("key_unicorn_camera_device_variant", "")
                unicornCamera.camera?.configuration?.vopStatus = (bundle.getString(
                        "key_unicorn_camera_vop_id", "UnLinked"))

                // Privacy mode and audio come from the firmware-upgrade and valid-zone keys, which
                // cameraToBundle fills from isHd and isPtz.
                unicornCamera.setPrivacyMode(bundle.getBoolean("key_unicorn_firmware_upgrade", false))
                cameraInfo.setAudioEnabled(bundle.getBoolean("key_unicorn_valid_zone", false))

                // as? leaves storageData null when the entry is missing or is another Parcelable
                // type.
                unicornCamera.camera?.configuration?.storageData = (bundle.getParcelable<Parcelable>(
                        "key_unicorn_storage_data") as? StorageData)
            }
            return cameraInfo
        }

        /**
         * Intent counterpart of cameraFromBundle: it uses the same sample objects and key names,
         * plus keys for geometry, crop, volumes, streaming protocol, panel capabilities and
         * allowed features that putCameraExtras does not write. Those come back null or empty
         * unless another sender adds them. Unlike cameraFromBundle, it always applies the intent.
         */
        fun cameraFromIntent(
            intent: Intent,
            isSkybellCamera: Boolean
        ): CameraInfo {
            var unicornCamera: ICamera
            val cameraInfo: CameraInfo
            // Here the sample is cast to its concrete class to obtain the CameraInfo view of the
            // same object.
            if (isSkybellCamera) {
                unicornCamera = CameraSamples.createSkybellGen5Doorbell()
                cameraInfo = unicornCamera as SkybellGen5Doorbell
            } else {
                unicornCamera = CameraSamples.createUnicornCamera()
                cameraInfo = unicornCamera as UnicornCamera
            }
            // Missing string extras such as name, vop and variant are stored as null here, whereas
            // cameraFromBundle substitutes "" or "UnLinked".
            unicornCamera.camera?.device?.name = intent.getStringExtra("key_unicorn_camera_name")
            unicornCamera.camera?.device?.deviceId =
                    intent.getIntExtra("key_unicorn_camera_device_id", -1)
            unicornCamera.camera?.configuration?.partitionId = (intent.getIntExtra(
                    "key_unicorn_camera_partition_id", -1))
            unicornCamera.camera?.configuration?.vopStatus = (intent.getStringExtra(
                    "key_unicorn_camera_vop_id"))
            unicornCamera.camera?.configuration?.lockId = (intent.getLongExtra(
                    "key_unicorn_camera_lock_id", -1))
            cameraInfo.setMuted(intent.getBooleanExtra("key_unicorn_camera_online", false))
            unicornCamera.camera?.device?.macId = intent.getStringExtra("key_unicorn_camera_mac_id")
            unicornCamera.camera?.configuration?.privacyOnDisarmEnabled = (intent.getBooleanExtra(
                    "key_unicorn_camera_privacy_on_disarm", false))
            unicornCamera.camera?.configuration?.privacyOnArmHomeEnabled = (intent.getBooleanExtra(
                    "key_unicorn_camera_privacy_on_arm_home", false))
            unicornCamera.camera?.configuration?.privacySupported = (intent.getBooleanExtra(
                    "key_unicorn_camera_privacy_supported", false))
            unicornCamera.camera?.configuration?.privacyEnabled = (intent.getBooleanExtra(
                    "key_unicorn_camera_privacy_enabled", false))
            unicornCamera.camera?.configuration?.storageData = (intent.getParcelableExtra(
                    "key_unicorn_storage_data"))
            // The class-typed getParcelableExtra, getParcelableArrayListExtra and
            // getSerializableExtra overloads exist only from Android API 33. The else branch uses
            // the older untyped getters with as? casts, which yield null on a type mismatch.
            if (DeviceUtils.isAtLeastTiramisu()) {
                unicornCamera.camera?.avStreamConfiguration?.geometryDetails =
                        intent.getParcelableExtra("key_unicorn_camera_geometry_details", GeometryDetails::class.java)
                unicornCamera.camera?.avStreamConfiguration?.cropDetails =
                        intent.getParcelableExtra("key_unicorn_camera_crop_details", CropDetails::class.java)
                unicornCamera.camera?.configuration?.zones =
                        intent.getParcelableArrayListExtra("key_unicorn_camera_zones", UnicornCameraZone::class.java) ?: ArrayList()
                unicornCamera.camera?.avStreamConfiguration?.fov =
                        intent.getSerializableExtra("key_unicorn_camera_fov", WidgetSize::class.java)
            } else {
                unicornCamera.camera?.avStreamConfiguration?.geometryDetails =
                        intent.getParcelableExtra<Parcelable>("key_unicorn_camera_geometry_details") as? GeometryDetails
                unicornCamera.camera?.avStreamConfiguration?.cropDetails =
                        intent.getParcelableExtra<Parcelable>("key_unicorn_camera_crop_details") as? CropDetails
                unicornCamera.camera?.configuration?.zones =
                        intent.getParcelableArrayListExtra("key_unicorn_camera_zones") ?: ArrayList()
                unicornCamera.camera?.avStreamConfiguration?.fov =
                        intent.getSerializableExtra("key_unicorn_camera_fov") as? WidgetSize
            }
            unicornCamera.camera?.device?.variant = intent.getStringExtra(
                    "key_unicorn_camera_device_variant")
            unicornCamera.setPrivacyMode(intent.getBooleanExtra("key_unicorn_firmware_upgrade", false))
            unicornCamera.camera?.configuration?.volumes = (intent.getParcelableExtra<Parcelable>(
                    "key_unicorn_volume_details") as? Volumes)
            // Capabilities is always created, even when the protocol extra is absent and null is
            // passed to its constructor.
            val capabilities: Capabilities =
                    Capabilities(intent.getStringExtra("key_unicorn_streaming_protocol"))
            unicornCamera.camera?.device?.deviceConfiguration?.capabilities = capabilities
            val capabilitiesList: ArrayList<com.caldeto.tc2.video.model.camera.PanelSupportedCapabilities> =
                    intent.getParcelableArrayListExtra("key_panel_supported_capabilities") ?: ArrayList()
            unicornCamera.camera?.configuration?.panelSupportedCapabilities = capabilitiesList

            // as? checks only that the extra is a HashMap, because the generic types are erased; a
            // missing or non-map extra gives an empty map.
            cameraInfo.setStatusMap(
                    intent.getSerializableExtra("key_unicorn_allowed_feature") as? HashMap<String, Boolean>
                        ?: HashMap())
            cameraInfo.setAudioEnabled(intent.getBooleanExtra("key_unicorn_valid_zone", false))
            return cameraInfo
        }

        fun scanMediaFile(
            context: Context,
            path: String
        ) {
            // A null MIME type array lets the scanner infer types from the file, and the callback
            // only logs the scanned path and the resulting uri.
            MediaScannerConnection.scanFile(context, arrayOf(path), null, { scannedPath, uri -> Log.d(TAG, "Scanned $scannedPath: $uri") })
        }

        /**
         * Deletes the direct entries of the clips cache directory and then recreates it, so the
         * folder exists afterwards even if it never did. File.delete removes only files and empty
         * directories, so a non-empty subdirectory is left in place.
         */
        fun clearClipsCache(context: Context) {
            val cacheDir = File(getClipsCacheDir(context))
            cacheDir.listFiles()?.forEach { it.delete() }
            // mkdirs also creates missing parent folders; it returns false when the folder already
            // exists, and that result is ignored.
            cacheDir.mkdirs()
        }

        // Returns the "value" of the first entry whose value is "webrtc", ignoring case.
        fun findWebrtcValue(protocols: Array<HashMap<String, String>>?): String? {
            // The comparison ignores case, but the stored string is returned with its own casing,
            // such as "WebRTC"; a null array or no match gives null.
            return protocols?.firstOrNull { it["value"]?.equals("webrtc", true) == true }?.get("value")
        }

        /**
         * Builds the path <cacheDir>/clips_cache without creating it; clearClipsCache does the
         * creating. With a null context, toString on the null path yields the text "null", so the
         * result is null/clips_cache.
         */
        fun getClipsCacheDir(context: Context?): String {
            val path: String = context?.cacheDir?.absolutePath.toString()
            return path.plus(File.separator).plus("clips_cache")
        }

        /**
         * Maps an enrollment step name to a newly created fragment set up with that step's image,
         * texts and enrollmentStep number. Names are matched exactly, and an unknown name returns
         * null, so callers must handle a missing step.
         */
        fun createEnrollmentStep(step: String): UnicornBaseEnrollmentFragment? {
            return when (step) {
                "SETUP_SUCCESS_CAMERA_PREVIEW" -> {
                    EnrollmentSetupFragment(
                            imageResId = R.drawable.camera_c1_plug_in,
                            subTitleRes = R.string.msg_here_is_what_your_camera
                    )
                }
                "CONNECT_POWER" -> {
                    ConnectPowerFragment()
                }
                "ENABLE_WIRED_CHIME" -> {
                    // Only this step and DOES_THE_DOORBELL_RING set secondaryButtonResId; the -1
                    // image id is passed to the fragment as is.
                    PostEnrollmentSetupFragment(
                            imageResId = -1,
                            titleResId = R.string.enable_wired_chime,
                            subTitleResId = R.string.msg_enable_wired_chime,
                            nextTextResIdDefault = R.string.yes_enable_chime,
                            descriptionResId = R.string.empty,
                            secondaryButtonResId = R.string.msg_no_i_do_not,
                            enrollmentStep = 7
                    )
                }
                "MOTION_ZONE" -> {
                    PostEnrollmentSetupFragment(
                            imageResId = R.drawable.ic_motion_zone,
                            titleResId = R.string.object_motion_detection,
                            subTitleResId = R.string.msg_create_specific_area,
                            nextTextResIdDefault = R.string.object_detection,
                            descriptionResId = R.string.skip_object_detection,
                            enrollmentStep = 3
                    )
                }
                "DOES_THE_DOORBELL_RING" -> {
                    // This is the only step that also sets bottomDescriptionResId, and its
                    // descriptionResId of -1 is passed through as is.
                    PostEnrollmentSetupFragment(
                            imageResId = R.drawable.ic_doorbell_press_waves,
                            titleResId = R.string.msg_does_the_doorbell,
                            subTitleResId = R.string.msg_please_ring_your,
                            nextTextResIdDefault = R.string.yes,
                            descriptionResId = -1,
                            secondaryButtonResId = R.string.no,
                            bottomDescriptionResId = R.string.msg_note_if_the,
                            enrollmentStep = 8
                    )
                }
                "BEGIN_INDOORS" -> {
                    PostEnrollmentSetupFragment(
                            imageResId = R.drawable.ic_begin_indoors,
                            titleResId = R.string.begin_indoors,
                            subTitleResId = R.string.msg_start_near_the_power,
                            nextTextResIdDefault = R.string.next,
                            descriptionResId = R.string.empty,
                            enrollmentStep = 10
                    )
                }
                "FACTORY_RESET" -> {
                    PostEnrollmentSetupFragment(
                            imageResId = R.drawable.ic_factory_reset_outdoor,
                            titleResId = R.string.factory_reset,
                            subTitleResId = R.string.msg_insert_the_release_reset,
                            nextTextResIdDefault = R.string.close,
                            descriptionResId = R.string.empty,
                            enrollmentStep = 13
                    )
                }
                "REMOVE_FROM_WALL_PLATE" -> {
                    PostEnrollmentSetupFragment(
                            imageResId = R.drawable.ic_remove_wall_plate,
                            titleResId = R.string.msg_remove_from_wall,
                            subTitleResId = R.string.msg_insert_the_release,
                            nextTextResIdDefault = R.string.close,
                            descriptionResId = R.string.empty,
                            enrollmentStep = 12
                    )
                }
                "NIGHT_VISION" -> {
                    PostEnrollmentSetupFragment(
                            imageResId = R.drawable.ic_night_vision,
                            titleResId = R.string.night_vision_mode,
                            subTitleResId = R.string.msg_night_vision_mode,
                            nextTextResIdDefault = R.string.night_vision,
                            descriptionResId = R.string.skip_night_vision,
                            enrollmentStep = 2
                    )
                }
                "INITIATE_BLUETOOTH_PAIRING" -> {
                    // Reuses the factory-reset image but with its own title, subtitle and step
                    // number.
                    PostEnrollmentSetupFragment(
                            imageResId = R.drawable.ic_factory_reset_outdoor,
                            titleResId = R.string.initiate_bluetooth_pairing,
                            subTitleResId = R.string.insert_the_release_tool,
                            nextTextResIdDefault = R.string.close,
                            descriptionResId = R.string.empty,
                            enrollmentStep = 14
                    )
                }
                else -> {
                    null
                }
            }
        }
    }
}
