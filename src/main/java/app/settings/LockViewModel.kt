/*
 * Lets the user choose which lock a camera is linked to. The list is a "None" entry with id -1
 * followed by the lock infos AutomationManager held when the model was built. The secondary
 * constructor stores the title and camera and then loads the current selection from
 * camera.getLastUpdate. Every selection change goes through setLockId, which first reports through
 * postSuccess whether the new id differs from the stored one. save sends the selected id with a
 * parent device id in an update request on an IO coroutine and posts the response.
 */
package app.settings

import app.automation.AutomationManager
import app.camera.state.CameraInfo
import app.camera2.CamerasManager
import app.request6.CameraInfoRequest
import app.request6.LockIdRequest
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.AutomationLockInfo
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.video.model.camera.ICamera
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class LockViewModel() : BaseSettingsViewModel() {
    /**
     * -1 means no lock and matches the "None" entry.
     */
    var selectedLockId: Long = -1
    var summaryTitle = ""
    val lockList = ArrayList<AutomationLockInfo>()

    constructor(summaryTitle: String, camera: CameraInfo?) : this() {
        this.summaryTitle = summaryTitle
        this.camera = camera
        load()
    }

    /**
     * This init block runs before the secondary constructor's body, so lockList is already filled
     * when load publishes the rows.
     */
    init {
        titleRes = R.string.locks
        savingRes = R.string.loading
        val none = AutomationLockInfo()
        none.lockName = "None"
        none.lockID = -1
        lockList.add(none)
        lockList.addAll(AutomationManager.lockInfos)
    }

    final override fun getSelectedValue(): Int {
        return -1
    }

    final override fun getIndexFor(value: Int): Int {
        return -1
    }

    final override fun getParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["key_unicorn_camera_lock_id"] = selectedLockId
        return params
    }

    /**
     * With no camera the selection falls back to -1, the "None" entry.
     */
    final override fun load() {
        camera?.let {
            val lastUpdate = it.getLastUpdate().toLong()
            setLockId(lastUpdate)
        } ?: setLockId(-1)
        publishItems()
        result.value = null
    }

    final override fun save() {
        savingRes = R.string.saving
        result.value = Result.Loading
        var parentDeviceId = -1
        val cameras: List<ICamera> = CamerasManager.camerasLiveData.value ?: emptyList()
        // A camera matches when its deviceId equals this camera's getBitrate value. With a null
        // camera nothing matches and parentDeviceId stays -1.
        val matchedCamera = cameras.firstOrNull { cam ->
            camera?.let { cam.deviceId.toLong() == it.getBitrate().toLong() } == true
        }
        if (matchedCamera is CameraInfo) {
            parentDeviceId = matchedCamera.retryCount
        }
        val lockIdRequest = LockIdRequest()
        lockIdRequest.parentDeviceId = parentDeviceId
        lockIdRequest.lockId = selectedLockId
        val request = CameraInfoRequest(
            camera?.getBitrate()?.toString() ?: "",
            camera?.name ?: "",
            lockIdRequest
        )
        // postValue is used because this runs off the main thread. The camera's timestamp is set
        // only on Success, but any response is posted, which replaces the Loading state set above.
        CoroutineScope(Dispatchers.IO).launch {
            val response = CamerasManager.updateDevice2(request)
            if (response is Result.Success<*>) {
                camera?.setTimestamp(selectedLockId)
            }
            result.postValue(response)
        }
    }

    final override fun select(requestCode: Int, item: Int) {
        // Unlike onValueChanged, this changes the selection without republishing the rows.
        if (requestCode == 101) {
            setLockId(item.toLong())
        }
    }

    final override fun onValueChanged(requestCode: Int, value: String?) {
        // Locks are found by display name and the first one with that name wins. An unknown or
        // null name falls back to -1, which selects "None".
        val lockInfo = lockList.firstOrNull { it.lockName == value }
        setLockId(lockInfo?.lockID ?: -1L)
        publishItems()
    }

    final override fun hasSaveAction(): Boolean {
        return true
    }

    fun publishItems() {
        val items = ArrayList<SettingsItem>()
        // The summary row comes first, then the type 6 row, then one type 4 row per lock. A lock's
        // row is checked when its id equals the current selection.
        items.add(SettingsItem(9, summaryTitle, false, -1))
        items.add(SettingsItem(6, -1, "", false, -1))
        for (lockInfo in lockList) {
            items.add(
                SettingsItem(
                    4,
                    lockInfo.lockName,
                    selectedLockId == lockInfo.lockID.toLong(),
                    -1
                )
            )
        }
        settingsItems.value = items
    }

    fun setLockId(lockId: Long) {
        val lastUpdate = camera?.getLastUpdate()?.toLong() ?: -1
        // This runs before selectedLockId changes. For example, if the camera's last update value
        // is 5, choosing 5 reports false and choosing 7 reports true.
        postSuccess(lastUpdate != lockId)
        selectedLockId = lockId
    }
}
