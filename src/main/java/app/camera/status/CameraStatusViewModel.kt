/*
 * Turns each incoming CameraInfo into what a list item shows, then publishes it. onData, the
 * DataListener callback, branches on cameraId. For id 1 it checks a fixed order of states:
 * firmware update, privacy, filtered-state flags, missing image, then normal preview. It rewrites
 * hint, icon, thumbnail, enabled and index in place on the same object and then sets it on
 * cameraLiveData. setStatusText builds the error line used by the privacy, preview and offline
 * cases. init fills the icon ids and registers this object on cameraModel, and scaleTypeLiveData
 * starts at CENTER_CROP.
 */
package app.camera.status

import android.app.Application
import android.content.Context
import android.widget.ImageView.ScaleType
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import camera.CameraModel
import camera.CameraInfo
import com.caldeto.tc2.R
import com.caldeto.tc2.video.model.camera.UnicornCamera
import listener.DataListener
import app.camera.state.CameraInfo as FilteredState

/**
 * View model that publishes [CameraInfo] instances. This takes care of camera thumbnails images to
 * show on list items, corresponding hint text indicating thumbnail status along with respective
 * status icons like Update firmware, Camera fault, privacy toggle state etc.
 */
class CameraStatusViewModel(
    private val context: Context?,
    application: Application
) : AndroidViewModel(application), DataListener {
    /**
     * Holds the same CameraInfo object that onData mutated. It is set with setValue, so onData
     * must run on the main thread.
     */
    val cameraLiveData: MutableLiveData<CameraInfo> = MutableLiveData()
    /**
     * Drawable ids for the update, privacy and fault icons. They are assigned once in init and
     * copied into thumbnailId by onData.
     */
    private val updateIconRes: Int
    private val privacyIconRes: Int
    private val faultIconRes: Int
    /**
     * Written with postValue, so observers get the latest value after a hop to the main thread.
     * After init, only the UnicornCamera path changes it.
     */
    val scaleTypeLiveData: MutableLiveData<ScaleType> = MutableLiveData()
    val cameraModel: CameraModel

    override fun onData(cameraInfo: CameraInfo) {
        // Cleared first, so only the filtered-state branch below can leave it true. Ids other than
        // 0 and 1 get only this reset before publishing.
        cameraInfo.motionDetected = false
        when (cameraInfo.cameraId) {
            1 -> {
                // A safe cast, which gives null when camera is absent or of another type; the
                // third branch is then skipped.
                val stateInternal: FilteredState? = cameraInfo.camera as? FilteredState

                // Branches are tried in order, so an item with stateCode 1 shows the update state
                // even if privacyMode is also 1.
                when {
                    (cameraInfo.stateCode == 1) -> {
                        // Offline cameras get the updating text, online ones the reboot text.
                        // context must be non-null whenever onData runs; every !! lookup in this
                        // method throws otherwise.
                        val hintText = if (!cameraInfo.online) (context?.resources!!
                            .getString(R.string.updating_firmware)) else (context?.resources!!
                            .getString(R.string.reboot_required))

                        with(cameraInfo) {
                            this.hint = hintText
                            this.thumbnailId = updateIconRes
                            this.enabled = false
                            this.thumbnail = null
                            this.index = 0
                            // Only this branch resets privacyMode.
                            this.privacyMode = 0
                        }
                    }
                    (cameraInfo.privacyMode == 1) -> {
                        cameraInfo.hint = context?.resources!!.getString(R.string.privacy_mode_on)
                        cameraInfo.thumbnailId = privacyIconRes
                        cameraInfo.enabled = false
                        cameraInfo.thumbnail = null
                        cameraInfo.index = 0
                        // context needs no ?. here because the !! above has already smart-cast the
                        // val property to non-null.
                        setStatusText(cameraInfo, context.resources.getString(R.string.privacy_mode_on))
                    }
                    ((stateInternal != null) && (!stateInternal.isAudioOn()) && (stateInternal.flags.isNotEmpty())) -> {
                        cameraInfo.index = 0
                        cameraInfo.enabled = false
                        cameraInfo.thumbnail = null
                        cameraInfo.hint = ""
                        cameraInfo.motionDetected = true
                    }
                    (cameraInfo.imageUrl == null) -> {
                        cameraInfo.hint = context?.resources!!.getString(R.string.preview_not_available)
                        cameraInfo.thumbnailId = null
                        cameraInfo.enabled = false
                        cameraInfo.thumbnail = null
                        // Only this branch sets index to 1; every other path sets 0.
                        cameraInfo.index = 1
                    }
                    else -> {
                            cameraInfo.thumbnailId = null
                        cameraInfo.index = 0
                        // With a camera thumbnail the item is shown but disabled. Without one it
                        // is enabled and its hint is cleared.
                        if (cameraInfo.camera?.thumbnail != null) {
                                cameraInfo.enabled = false
                            cameraInfo.thumbnail = cameraInfo.camera?.thumbnail
                            if (cameraInfo.camera is UnicornCamera) {
                                // Nothing in this class posts CENTER_CROP again after init, so
                                // later items keep CENTER_INSIDE.
                                scaleTypeLiveData.postValue(ScaleType.CENTER_INSIDE)
                                cameraInfo.recording = true
                            }
                            // The hint is set only when a description exists; otherwise it keeps
                            // its incoming value.
                            if (cameraInfo.description.isNotEmpty()) {
                                cameraInfo.hint = context?.resources!!.getString(R.string.snapshot_last_updated,
                                    cameraInfo.description)

                            }

                        } else {
                                cameraInfo.enabled = true
                            cameraInfo.thumbnail = null
                            cameraInfo.hint = ""
                        }
                        // Runs in both thumbnail cases.
                        setStatusText(cameraInfo, context?.resources!!.getString(R.string.watch_now))
                    }
                }
            }
            0 -> {
                // For id 0 the offline text goes into error, together with the camera name, and
                // also into hint, with the fault icon.
                setStatusText(cameraInfo, context?.resources!!.getString(R.string.device_offline))
                cameraInfo.hint = context.resources.getString(R.string.device_offline)
                cameraInfo.enabled = false
                cameraInfo.thumbnailId = faultIconRes
                cameraInfo.thumbnail = null
                cameraInfo.index = 0
            }
        }
        cameraLiveData.value = cameraInfo
    }

    override fun onReset() {
    }

    private fun setStatusText(cameraInfo: CameraInfo, statusText: String) {
        // Joins the status text, the blank_space resource and cameraName, and overwrites any
        // earlier error value.
        cameraInfo.error = (statusText + context?.resources!!
            .getString(R.string.blank_space) + cameraInfo.cameraName)
    }

    /**
     * Runs after the property initializers above, so scaleTypeLiveData already exists when it is
     * posted to. The object is then registered on cameraModel as modelInterface.
     */
    init {
        faultIconRes = R.drawable.ic_video_fault
        privacyIconRes = R.drawable.privacy_on
        updateIconRes = R.drawable.update_firmware
        cameraModel = CameraModel()
        cameraModel.modelInterface = this
        scaleTypeLiveData.postValue(ScaleType.CENTER_CROP)
    }
}
