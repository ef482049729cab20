/*
 * Drives a video orientation screen with 0 and 180 degree rows and a preview image turned to match
 * the camera's cached rotate flag. load reads the flag, rotates the placeholder image and builds
 * the rows. Selecting row 101 only posts a SettingsEvent for the screen to handle. save sends the
 * current field of view with rotated180 as a device operation. On success it schedules a snapshot
 * refresh on the handler after ten seconds; the refresh blocks selection and re-arms pendingSave
 * until showSnapshot sets active again. The factory sets handler, placeholderBytes and
 * summaryTitle before load, which reads them.
 */
package app.settings

import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import android.graphics.BitmapFactory
import android.os.Handler
import app.camera2.CamerasManager
import app.request6.OperationRequest
import app.unicorn.util.CameraUtils
import app.video.layout.WidgetSize
import cache.BitmapDecoder
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.core.utils.BitmapUtils
import settings.payload.CameraView
import settings.payload.SettingsEvent

class VideoOrientationViewModel : BaseSettingsViewModel() {

    /**
     * Resource id of the checked orientation row; -1 checks neither row.
     */
    var orientationLabel = -1
    internal var flipped = false
    var rotated180 = false
    lateinit var summaryTitle: String
    lateinit var placeholderBytes: ByteArray

    lateinit var imageBytes: ByteArray
    var imageReady = false
    /**
     * While false, select ignores all input.
     */
    var active = false
    private var settingKey = 0
    private var settingValue = 0

    lateinit var handler: Handler
    /**
     * save does nothing unless this is true. It is cleared when a save starts and set again by
     * subscribeToSettings.
     */
    var pendingSave = false
    private var saveJob: Job? = null
    /**
     * Held as one instance so onCleared can remove exactly the callback that save posted.
     */
    private val refreshRunnable = Runnable { subscribeToSettings() }

    companion object {
        const val KEY = "key_unicorn_camera_video_orientation"
        const val DEFAULT_VALUE = -1
    }

    override fun load() {

        val rotate = CamerasManager.lastConfiguration?.video?.getRotate() ?: false
        setFlipped(rotate)
        // rotated180 starts equal to the cached flag, so a save without changes sends the same
        // rotation back.
        rotated180 = flipped
        orientationLabel = if(flipped) R.string.one_eighty_degree else R.string.zero_degree
        result.postValue(null)
        buildItems()

        // Example: a cached rotate of true gives 180f, so the placeholder is decoded, turned 180
        // degrees and re-encoded into imageBytes.
        val degree = if (flipped) 180f else 0f
        val image = BitmapFactory.decodeByteArray(placeholderBytes, 0, placeholderBytes.size)
        imageBytes = BitmapDecoder.getByteArrayFromBitmap(BitmapUtils.rotateBitmap(image, degree))
        imageReady = true
        active = true
        result.postValue(null)
        buildItems()
    }

    override fun save() {
        // Returns before touching pendingSave when the cached configuration has no field of view.
        CamerasManager.lastConfiguration?.video?.getFov() ?: return
        if (!pendingSave) return
        result.postValue(Result.Loading)
        // Cleared before launching, so repeated save calls send nothing until a refresh sets it
        // again.
        pendingSave = false

        val currentFov = CamerasManager.lastConfiguration?.video?.getFov() ?: return
        val payload = CameraView(currentFov,rotated180)
        val opRequest = OperationRequest(requestId = -1,parameters = payload,operationId = "home.do.video",deviceId = "")
        saveJob = CoroutineScope(Dispatchers.IO).launch {
            val saveResult = CamerasManager.setDeviceConfiguration(opRequest)
            // Skips both outcomes once onCleared has cancelled the job.
            if (!isActive) return@launch
            if (saveResult is Result.Success) {
                handler.postDelayed(refreshRunnable, 10000L)
            } else {
                result.postValue(Result.Error(Exception()))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        saveJob?.cancel()
        // The check lets a view model whose handler was never assigned be cleared without an
        // exception.
        if (::handler.isInitialized) handler.removeCallbacks(refreshRunnable)
    }

    override fun select(settingId: Int, selectedValue: Int) {
        if (!active) return
        when (settingId) {
            101 -> {
                // Changes no field here; the choice only goes out as an event inside a success
                // result.
                result.postValue(Result.Success(SettingsEvent(1029, selectedValue)))
            }
        }
    }

    override fun getSelectedValue(): Int = -1

    override fun getIndexFor(value: Int): Int = -1

    override fun hasSaveAction(): Boolean = true

    override fun getParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params[KEY] = rotated180
        return params
    }

    fun subscribeToSettings() {
        active = false
        pendingSave = true
        // With no cached configuration nothing is refreshed, and active stays false, so select
        // keeps ignoring input.
        CamerasManager.lastConfiguration?.let { info ->
            CamerasManager.refreshThumbnail(info.lastSeenTime, SnapshotListener(this), null,false)
        }
    }


    /** Shows the fetched snapshot and takes selections again once the refresh has settled. */
    fun showSnapshot() {
        imageReady = true
        active = true
        buildItems()
    }

    fun buildItems() {
        settingValue = CameraUtils.CameraHelper.scaleX(settingKey, WidgetSize.DEFAULT)
        val items = ArrayList<SettingsItem>()
        items.add(SettingsItem(1, R.string.video_orientation, "", true, DEFAULT_VALUE))
        items.add(SettingsItem(4, R.string.zero_degree, "", orientationLabel == R.string.zero_degree, 101))
        items.add(SettingsItem(4, R.string.one_eighty_degree, "", orientationLabel == R.string.one_eighty_degree, 101))
        items.add(SettingsItem(9, summaryTitle, true, DEFAULT_VALUE))
        items.add(SettingsItem())
        items.add(SettingsItem(active, imageBytes, imageReady, settingKey, settingValue))
        settingsItems.postValue(items)
    }

    fun setFlipped(valueFlipped:Boolean) {
        val currentValue: Boolean? = CamerasManager.lastConfiguration?.video?.getRotate()
        // Example: with no cached configuration the stored value is null, so setFlipped(false)
        // still posts true.
        val shouldShow = currentValue != valueFlipped
        postSuccess(shouldShow)
        flipped = valueFlipped
    }
}
