/*
 * Lists a camera's video settings as rows: video quality always, field of view when
 * isMotionEnabled is true, and orientation when isSnoozed or isSupported is true. select ignores
 * input, so this screen only leads to other settings.
 */
package app.settings

import app.camera.state.CameraInfo
import com.caldeto.tc2.R
import com.caldeto.tc2.core.settings.SettingsItem

open class VideoViewModel(cameraDevice: CameraInfo?) : BaseSettingsViewModel() {
    override fun getSelectedValue() = -1
    /**
     * Maps each row key to a fixed id; for example, KEY_UNICORN_CAMERA_VIDEO_FLIP (103) gives
     * 1025, and unknown keys give -1.
     */
    override fun getIndexFor(id: Int): Int = when (id) {
        KEY_UNICORN_CAMERA_VIDEO_QUALITY -> 1012
        KEY_UNICORN_CAMERA_FIELD_OF_VIEW -> 1013
        KEY_UNICORN_CAMERA_VIDEO_FLIP -> 1025
        KEY_UNICORN_CAMERA_NIGHT_MODE -> 1031
        else -> -1
    }

    override fun load() {
        buildSettingsList()
        // Clears any earlier result so observers start clean.
        result.value = null
    }

    override fun select(id: Int, value: Int) {}
    /**
     * Open, so subclasses can supply a different row list.
     */
    open fun buildSettingsList() {
        val items = ArrayList<SettingsItem>()
        items.add(
            SettingsItem(
                0,
                R.string.video_quality,
                "",
                true,
                KEY_UNICORN_CAMERA_VIDEO_QUALITY
            )
        )
        if (camera?.isMotionEnabled == true) {
            items.add(
                SettingsItem(
                    0,
                    R.string.settings_row_fov,
                    "",
                    true,
                    KEY_UNICORN_CAMERA_FIELD_OF_VIEW
                )
            )
        }
        if (camera?.isSnoozed == true || camera?.isSupported == true) {
            items.add(
                SettingsItem(
                    0,
                    R.string.video_orientation,
                    "",
                    true,
                    KEY_UNICORN_CAMERA_VIDEO_FLIP
                )
            )
        }
        settingsItems.value = items
    }

    init {
        // camera must be set before load, because buildSettingsList reads its flags.
        camera = cameraDevice
        titleRes = R.string.video
        load()
    }

    companion object {
        private const val KEY_UNICORN_CAMERA_VIDEO_QUALITY = 101
        private const val KEY_UNICORN_CAMERA_FIELD_OF_VIEW = 102
        private const val KEY_UNICORN_CAMERA_VIDEO_FLIP = 103
        private const val KEY_UNICORN_CAMERA_NIGHT_MODE = 104
    }
}
