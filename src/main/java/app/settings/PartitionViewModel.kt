/*
 * Lets the user choose which panel partition a camera belongs to, and, when the selected device
 * has VOP enabled, whether the camera shows on the panel. Starting values come from the camera's
 * priority and from the selected device's snapshotUrl, which is read as a link state. select and
 * onValueChanged change the local choice, post whether it differs from the stored values, and
 * rebuild the rows. save sends a VopStatusRequest or a PartitionRequest inside a CameraInfoRequest
 * on a background coroutine, and on success applyResult writes the new values back to the device
 * and camera.
 */
package app.settings

import app.camera.model.CameraDevice
import app.camera.state.CameraInfo
import app.camera2.CamerasManager
import app.panel2.PanelStatusManager
import app.request6.CameraInfoRequest
import app.request6.PartitionRequest
import app.request6.VopStatusRequest
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.network.partition.Partitions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class PartitionViewModel : BaseSettingsViewModel {
    /**
     * -1 means no partition; the None row is checked exactly when this is -1.
     */
    private var selectedPartitionId = -1
    override fun getSelectedValue() = -1
    override fun getIndexFor(id: Int) = -1
    /**
     * Read once at construction; onValueChanged matches names against this list and
     * buildSettingsList makes one row per entry.
     */
    private val partitions: ArrayList<Partitions> =
        PanelStatusManager.getInstance().activePartitions
    var summaryTitle = ""
    var isLinked = false

    constructor() : super() {
        val linkedState = linkedState
        // The prefix test ignores case, so "linked" counts as linked, while "UnLinked" and null
        // both read as unlinked.
        isLinked = linkedState != null && linkedState.startsWith("Linked", true)
        camera = camera
        titleRes =
            if (selectedDevice?.details?.getVopEnabled() == true) R.string.partitions_and_panel else R.string.partitions
    }

    /**
     * this() runs first, so isLinked and titleRes are already set when the camera is assigned and
     * load runs.
     */
    constructor(summaryTitle: String, cameraDevice: CameraInfo?) : this() {
        this.summaryTitle = summaryTitle
        camera = cameraDevice
        // load must follow the camera assignment, because it reads the stored partition from
        // camera.priority.
        load()
    }

    override fun getParams() = HashMap<String, Any>().apply {
        put("key_unicorn_camera_partition_id", selectedPartitionId)
        put("key_unicorn_camera_vop_id", if (isLinked) "Linked" else "UnLinked")
    }

    override fun load() {
        val linkedState = linkedState
        isLinked = linkedState != null && linkedState.startsWith("Linked", true)
        postSuccess(hasPendingChanges())
        // The camera's priority is the stored partition id; without a camera this is -1, the same
        // as None.
        selectedPartitionId = camera?.priority ?: -1
        postSuccess(hasPendingChanges())
        this.linkedState
        selectedDevice
        hasPartitionSelected()
        buildSettingsList()
        // Clears any earlier save result, so observers do not see a stale Loading, Success or
        // Error.
        result.value = null
    }

    override fun save() {
        result.value = Result.Loading
        // Looks for the camera whose deviceId equals lastConfiguration.lastSeenTime and takes its
        // retryCount if it is a CameraInfo; no match, or a match that is not a CameraInfo, gives
        // -1.
        val parentDeviceId = CamerasManager.camerasLiveData.value
            ?.firstOrNull { device -> device.deviceId.toLong() == CamerasManager.lastConfiguration?.lastSeenTime }
            ?.let { device -> if (device is CameraInfo) device.retryCount else -1 } ?: -1
        // VOP devices get a VopStatusRequest carrying "Linking" or "UnLinking"; other devices get
        // a plain PartitionRequest. Both then receive the same parent and partition ids.
        val request = (if (selectedDevice?.details?.getVopEnabled() == true) {
            VopStatusRequest().apply { vopStatus = if (isLinked) "Linking" else "UnLinking" }
        } else {
            PartitionRequest()
        }).apply {
            this.parentDeviceId = parentDeviceId
            partitionId = selectedPartitionId
        }
        (request as? VopStatusRequest)?.vopStatus
        // Missing configuration values become empty strings rather than null.
        val cameraInfoRequest = CameraInfoRequest(
            CamerasManager.lastConfiguration?.lastSeenTime?.toString() ?: "",
            CamerasManager.lastConfiguration?.name ?: "",
            request
        )
        // Runs off the main thread, so the result is published with postValue rather than value.
        CoroutineScope(Dispatchers.Default)
            .launch {
                val result = CamerasManager.updateDevice2(cameraInfoRequest)
                // Local state is updated only on success; the result, failures included, is posted
                // either way.
                if (result is Result.Success<*>) {
                    applyResult(request)
                }
                this@PartitionViewModel.result.postValue(result)
            }
    }

    override fun select(id: Int, value: Int) {
        when (id) {
            // Through select, the partition key always resets to None and unlinks; choosing a
            // named partition goes through onValueChanged.
            KEY_UNICORN_CAMERA_PARTITION_ID -> {
                selectedPartitionId = -1
                postSuccess(hasPendingChanges())
                isLinked = false
                postSuccess(hasPendingChanges())
            }
            KEY_UNICORN_CAMERA_VOP_ID -> {
                // Only R.string.on turns the link on; any other value turns it off.
                isLinked = value == R.string.on
                postSuccess(hasPendingChanges())
            }
            else -> {
                // Unknown ids leave the rows as they are.
                return
            }
        }
        buildSettingsList()
        return
    }

    override fun onValueChanged(key: Int, value: String) {
        if (key == KEY_UNICORN_CAMERA_PARTITION_ID) {
            // Matching is by name, and the first match wins; a name with no match leaves -1, which
            // is None.
            selectedPartitionId = -1
            for (partition in partitions) {
                if (partition.partitionName == value) {
                    selectedPartitionId = partition.partitionId
                    break
                }
            }
            postSuccess(hasPendingChanges())
            buildSettingsList()
        }
    }

    override fun hasSaveAction() = true

    /**
     * True when the chosen partition or the link flag differs from what is stored. With no camera,
     * priority is null and never equals selectedPartitionId; with a null linkedState, the null
     * never equals isLinked; either case reads as pending.
     */
    private fun hasPendingChanges(): Boolean =
        (camera?.priority != selectedPartitionId) || linkedState?.let { linkedState ->
            linkedState.startsWith("Linked", true)
        } != isLinked

    /**
     * Open, so subclasses can change how a successful save is written back.
     */
    open fun applyResult(data: PartitionRequest) {
        selectedDevice?.partitionId = data.partitionId
        camera?.setBrightnessLevel(data.partitionId)
        if (data is VopStatusRequest) {
            data.vopStatus?.also {
                // "Linking" becomes "Linked" and anything else becomes "UnLinked", so load's
                // prefix test reads the result back as true or false.
                linkedState =
                    if (it == "Linking") "Linked" else "UnLinked"
                CamerasManager.lastConfiguration?.snapshotUrl =
                    linkedState.toString()
            }
        }
    }

    /**
     * Row order: a type-6 row; then, only if hasPartitionSelected, the show-on-panel switch, its
     * footer and another type-6 row; then None, one row per partition, and the summary footer.
     */
    private fun buildSettingsList() {
        val items = ArrayList<SettingsItem>()
        items.add(SettingsItem(6, -1, "", false, -1))
        if (hasPartitionSelected()) {
            items.add(
                SettingsItem(
                    5,
                    R.string.show_on_panel,
                    "",
                    isLinked,
                    KEY_UNICORN_CAMERA_VOP_ID
                )
            )
            items.add(
                SettingsItem(
                    9,
                    R.string.msg_shows_camera_on,
                    "",
                    true,
                    -1
                )
            )
            items.add(SettingsItem(6, -1, "", false, -1))
        }
        items.add(
            SettingsItem(
                4,
                R.string.none,
                "",
                selectedPartitionId == -1,
                KEY_UNICORN_CAMERA_PARTITION_ID
            )
        )
        // A sole active partition is renamed "Partition 1" before the partition rows are labelled.
        if (PanelStatusManager.getInstance()?.activePartitions?.size == 1) {
            PanelStatusManager.getInstance()?.activePartitions
                ?.firstOrNull()
                ?.setPartitionName("Partition 1")
        }
        // A partition row is checked when its id equals selectedPartitionId, so at most one
        // partition row and the None row compete.
        for (partition in partitions) {
            items.add(
                SettingsItem(
                    4, partition.partitionName,
                    selectedPartitionId == partition.partitionId,
                    KEY_UNICORN_CAMERA_PARTITION_ID
                )
            )
        }
        items.add(SettingsItem(9, summaryTitle, true, -1))
        settingsItems.value = items
    }

    /**
     * Backed by the selected device's snapshotUrl; it is null when there is no lastConfiguration.
     */
    open var linkedState: String?
        get() = selectedDevice?.snapshotUrl
        set(state) {
            selectedDevice?.snapshotUrl = state
        }

    /**
     * Read from CamerasManager.lastConfiguration on every access, not cached.
     */
    private val selectedDevice: CameraDevice?
        private get() = CamerasManager.lastConfiguration

    /**
     * True only when the device has details, VOP is enabled and a partition other than None is
     * chosen.
     */
    private fun hasPartitionSelected(): Boolean =
        selectedDevice?.run {
            details?.run { getVopEnabled() == true && selectedPartitionId != -1 }
        } == true

    companion object {
        /**
         * These keys tag rows and route select calls; they are scoped to this class, and other
         * settings models reuse the same numbers.
         */
        private const val KEY_UNICORN_CAMERA_VOP_ID = 101
        private const val KEY_UNICORN_CAMERA_PARTITION_ID = 102
    }
}
