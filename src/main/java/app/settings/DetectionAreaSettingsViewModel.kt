/*
 * Edits one motion-detection zone of the cached camera configuration and sends the whole zone list
 * back to the device. The caller sets `detectionArea` (the working copy) and `selectedIndex` (its
 * slot in `CamerasManager.lastConfiguration.zones`). `select` and `onSelected` change the working
 * copy. Each change compares it with the cached zone to enable saving and redraws the rows with
 * `rebuildSettingsList`. `save` replaces the slot, fills in missing thresholds, scales the zones
 * and sends them on an IO coroutine. After a successful send, the cached zone is replaced so later
 * comparisons start from the saved state.
 */
package app.settings

import app.camera2.CamerasManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.camera.model.DetectionZone
import app.camera.model.MotionData
import payload.EmptyPayload
import settings.payload.ZonesRequest
import app.request6.OperationRequest
import app.unicorn.util.CameraUtils.CameraHelper
import app.video.KibanaLogManager

class DetectionAreaSettingsViewModel : BaseSettingsViewModel() {

    override fun getMaxItems(): Int = 15

    /**
     * Working copy being edited. While it is null, `rebuildSettingsList` publishes nothing and
     * `select` changes nothing.
     */
    var detectionArea: DetectionZone? = null
    /**
     * Position in the cached zone list that this area replaces on save and is compared against in
     * `hasPendingChanges`.
     */
    var selectedIndex = 0

    override fun getSelectedValue() = DEFAULT_VALUE

    override fun getIndexFor(index: Int): Int {
        return DEFAULT_VALUE
    }

    /**
     * Clears any earlier save outcome so the screen starts without a stale success or error.
     */
    override fun load() {
        rebuildSettingsList()
        result.value = null
    }

    override fun save() {
        // Another area already uses this name: report success without sending anything
        CamerasManager.lastConfiguration?.zones
            ?.mapIndexed { i, zone ->
                i != selectedIndex && zone.name.equals(detectionArea?.name?.trim(), ignoreCase = false)
            }
            ?.any { it }
            ?.takeIf { it }
            ?.let {
                result.value = Result.Success(EmptyPayload())
                return
            }

        // Loading is set synchronously on the caller's thread, and the final outcome is posted
        // from the background coroutine.
        result.value = Result.Loading
        // The list is a new mutable copy, but its zone objects are the same instances as in the
        // cached configuration, so thresholds defaulted below also change the cache.
        val zones = (CamerasManager.lastConfiguration?.zones ?: emptyList()).toMutableList<DetectionZone?>()
        // When the index is past the end of the list, the edited area is not placed into the
        // payload.
        if (zones.size > selectedIndex)
            zones[selectedIndex] = detectionArea
        for (zone in zones) {
            // Any non-null zone whose threshold or motion value is null gets a "medium" threshold
            // before sending. Zones that already have a motion value are left as they are.
            if (zone?.threshold?.motion != null || zone == null) continue
            zone.threshold = MotionData("medium")
        }
        val scaledZones = CameraHelper.scaleZones(zones.filterNotNull())
        val payload = ZonesRequest(scaledZones)
        var timestamp = CamerasManager.lastConfiguration?.lastSeenTime?.toString() ?: ""

        val request = OperationRequest(1058, payload, "home.do.zones", timestamp)
        // The network call runs off the main thread, so the outcome is delivered with `postValue`
        // rather than by assigning `value`.
        CoroutineScope(Dispatchers.IO).launch {
            val result = CamerasManager.setDeviceConfiguration(request)
            if (result is Result.Success) {
                KibanaLogManager.logSuccess(
                    "MOTION_AREA_DETECTION_SETTINGS",
                    CamerasManager.lastConfiguration?.lastSeenTime?.toString() ?: ""
                )
                // Storing the edited area in the cache makes `selectedItem()` match it, so
                // `hasPendingChanges` reports false until the user edits again.
                CamerasManager.lastConfiguration?.zones?.set(selectedIndex, detectionArea!!)
            } else if (result is Result.Error) {
                KibanaLogManager.logEventWithDefaults(
                    "MOTION_AREA_DETECTION_SETTINGS",
                    CamerasManager.lastConfiguration?.lastSeenTime?.toString() ?: "",
                    "FAILED_NETWORK_ERROR"
                )

            }
            this@DetectionAreaSettingsViewModel.result.postValue(result)
        }
    }

    /**
     * `index` is the row id given to `SettingsItem` in `rebuildSettingsList`. ENABLE and
     * MOTION_DETECTION read `value` as on/off. The classification rows flip their flag whatever
     * `value` is, and only when both the cached zone and the working copy have an object
     * classification. An unknown index returns before posting or redrawing.
     */
    override fun select(index: Int, value: Int) {
        when (index) {
            ENABLE -> detectionArea?.isEnabled = value == R.string.on
            PERSON -> selectedItem()?.objectClassification?.also { detectionArea?.objectClassification?.also { oc -> oc.isPerson = !oc.isPerson } }
            VEHICLE -> selectedItem()?.objectClassification?.also { detectionArea?.objectClassification?.also { oc -> oc.isVehicle = !oc.isVehicle } }
            ANIMAL -> selectedItem()?.objectClassification?.also { detectionArea?.objectClassification?.also { oc -> oc.isAnimal = !oc.isAnimal } }
            // A null package flag becomes false rather than being toggled.
            PACKAGE_DETECTION -> selectedItem()?.objectClassification?.also { detectionArea?.objectClassification?.also { oc -> val pDetection = oc.packageDetected; oc.packageDetected = pDetection?.not() ?: false } }
            MOTION_DETECTION -> detectionArea?.objectClassification?.also { oc -> oc.isMotion = value == R.string.on }
            MOTION_SENSITIVITY_LOW -> detectionArea?.threshold?.also { th -> th.motion = "low" }
            MOTION_SENSITIVITY_MEDIUM -> detectionArea?.threshold?.also { th -> th.motion = "medium" }
            MOTION_SENSITIVITY_HIGH -> detectionArea?.threshold?.also { th -> th.motion = "high" }
            else -> return
        }
        // Posts whether saving is worthwhile, then redraws so rows that depend on enable or motion
        // appear or disappear.
        postSuccess(hasPendingChanges())
        rebuildSettingsList()
    }

    override fun hasSaveAction(): Boolean {
        return true
    }

    /**
     * Receives the text typed for the area name. A name shorter than 3 characters, or a null name,
     * always disables saving; for example "ab" gives false even if it differs from the saved name.
     */
    override fun onSelected(value: String) {
        detectionArea?.name = value.toString()
        if (detectionArea?.name?.length ?: 0 < 3) {
            postSuccess(false)
        } else {
            postSuccess(hasPendingChanges())
        }
    }

    /**
     * Compares the working copy field by field with the cached zone at `selectedIndex`. It returns
     * false if either lacks an object classification. Toggling Person on and then off again leaves
     * every field equal, so the result is false.
     */
    private fun hasPendingChanges(): Boolean {
        val selectedItemOC = selectedItem()?.objectClassification
        val newOC = detectionArea?.objectClassification
        if (selectedItemOC == null || newOC == null) return false
        if (selectedItem()?.isEnabled != detectionArea?.isEnabled) return true
        // compare each component
        val ocChanged = (selectedItemOC.isPerson != newOC.isPerson
                || selectedItemOC.isVehicle != newOC.isVehicle
                || selectedItemOC.isAnimal != newOC.isAnimal
                || selectedItemOC.packageDetected != newOC.packageDetected)
        val motionChanged = (selectedItemOC.isMotion != newOC.isMotion || selectedItem()?.threshold?.motion != detectionArea?.threshold?.motion)
        return ocChanged || motionChanged || selectedItem()?.name != detectionArea?.name
    }

    private fun selectedItem(): DetectionZone? {
        return CamerasManager.lastConfiguration?.zones?.get(selectedIndex)
    }

    /**
     * Rebuilds the full row list from the working copy on each call. When the area is disabled,
     * only the enable row is published.
     */
    private fun rebuildSettingsList() {
        val da: DetectionZone = detectionArea ?: return
        val items = ArrayList<SettingsItem>()

        items.add(
            SettingsItem(
                5,
                R.string.enable_detection_area,
                "",
                da.isEnabled,
                ENABLE,
                selectedIndex != 0,
            )
        )

        if (da.isEnabled) {
            items.add(
                SettingsItem(
                    13,
                    R.string.area_name,
                    "",
                    false,
                    DEFAULT_VALUE,
                )
            )
            items.add(
                SettingsItem(
                    11,
                    da.name,
                    false,
                    ENABLE,
                )
            )

            items.add(
                SettingsItem(
                    1,
                    R.string.object_detection,
                    "",
                    false,
                    DEFAULT_VALUE,
                )
            )
            var oc = da.objectClassification

            items.add(
                SettingsItem(
                    5,
                    R.string.person,
                    "",
                    oc.isPerson,
                    PERSON,
                )
            )
            items.add(
                SettingsItem(
                    5,
                    R.string.vehicle,
                    "",
                    oc.isVehicle,
                    VEHICLE,
                )
            )
            items.add(
                SettingsItem(
                    5,
                    R.string.animal,
                    "",
                    oc.isAnimal,
                    ANIMAL,
                )
            )

            // With no camera this defaults to true, which hides every package-detection row.
            var isCamGen4: Boolean = camera?.isSupported ?: true

            if(!isCamGen4){
                // Order matters: a zone that already has a package flag gets a real toggle.
                // Otherwise a placeholder row appears only when the configuration's feature value
                // is present and not "DISABLED". In any other case no package row is added.
                when {
                    oc.packageDetected != null -> {
                        items.add(
                            SettingsItem(
                                5,
                                R.string.package_detection,
                                "",
                                oc.packageDetected ?: false,
                                PACKAGE_DETECTION,
                            )
                        )
                    }

                    CamerasManager.lastConfiguration?.packageDetectionFeature
                        .let { it != null && it != "DISABLED" } -> {
                        items.add(
                            SettingsItem(
                                0,
                                R.string.package_detection,
                                "Coming Soon",
                                false,
                                PACKAGE_DETECTION
                            )
                        )
                    }
                }
            }

            items.add(
                SettingsItem(
                    1,
                    R.string.motion_detection,
                    "",
                    false,
                    DEFAULT_VALUE,
                )
            )
            items.add(
                SettingsItem(
                    5,
                    R.string.motion_detection,
                    "",
                    oc.isMotion,
                    MOTION_DETECTION,
                )
            )
            items.add(
                SettingsItem(
                    9,
                    R.string.msg_detects_all_movement,
                    "",
                    true,
                    DEFAULT_VALUE,
                )
            )
            // The sensitivity header and its three options appear only while motion detection is
            // on.
            if (oc.isMotion) items.add(
                SettingsItem(
                    1,
                    R.string.sensitivity,
                    "",
                    true,
                    DEFAULT_VALUE,
                )
            )
            // Exactly one option is checked when the threshold matches "low", "medium" or "high",
            // ignoring case. A null threshold leaves all three unchecked.
            if (oc.isMotion) items.add(
                SettingsItem(
                    4,
                    R.string.low,
                    "",
                    da.threshold?.motion.equals("low", ignoreCase = true),
                    MOTION_SENSITIVITY_LOW,
                )
            )
            if (oc.isMotion) items.add(
                SettingsItem(
                    4,
                    R.string.medium,
                    "",
                    da.threshold?.motion.equals("medium", ignoreCase = true),
                    MOTION_SENSITIVITY_MEDIUM,
                )
            )
            if (oc.isMotion) items.add(
                SettingsItem(
                    4,
                    R.string.high,
                    "",
                    da.threshold?.motion.equals("high", ignoreCase = true),
                    MOTION_SENSITIVITY_HIGH,
                )
            )
        }

        settingsItems.setValue(items)
    }

    /**
     * Row ids shared by `rebuildSettingsList` and `select`. Rows with DEFAULT_VALUE are headers or
     * text that `select` ignores.
     */
    companion object {

        private val TAG = DetectionAreaSettingsViewModel::class.simpleName

        private const val DEFAULT_VALUE = -1
        private const val ENABLE = 101
        private const val PERSON = 103
        private const val VEHICLE = 104
        private const val ANIMAL = 105
        private const val MOTION_DETECTION = 110
        private const val PACKAGE_DETECTION = 111
        private const val MOTION_SENSITIVITY_LOW = 107
        private const val MOTION_SENSITIVITY_MEDIUM = 108
        private const val MOTION_SENSITIVITY_HIGH = 109
    }
}
