/*
 * Builds the camera settings list for unicornDevice: detection, sound and lights, video and
 * general rows, plus a delete row. When DeviceUtils reports restricted features, the detection,
 * video and delete rows are left out. The first three rows are enabled only for a camera that is
 * online, not live and has doorbellEnabled set, while general is always enabled. matchesDeleteTag
 * tests an item's text against the delete label.
 */
package app.unicorn.ui

import com.caldeto.tc2.R
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.video.unicorn.view.CameraSettingsBaseFragment

class CameraSettingsListFragment : CameraSettingsBaseFragment() {
    /**
     * Add items to the settings screen depending on camera and device state
     */
    override fun buildSettingsItems() {
        // settingsItems becomes null when unicornDevice is null.
        settingsItems = unicornDevice?.let { cam ->
            var enableCard = (doorbellEnabled && cam.isOnline)
            // Coming from enrollment hides the delete row.
            var isReadOnly = fromEnrollment

            // Example: doorbell enabled and camera online but live gives enableCard false, so the
            // detection, sound and video rows show disabled.
            if (cam.isLive) {
                enableCard = false
            }

            arrayListOf<SettingsItem>().apply {
                if (!DeviceUtils.isFeatureRestricted()) {
                    this.add(
                        SettingsItem(
                            "",
                            0,
                            R.string.detection,
                            true,
                            enableCard
                        )
                    )
                }
                this.add(
                    SettingsItem(
                        "",
                        0,
                        R.string.sound_and_lights,
                        true,
                        enableCard
                    )
                )
                if (!DeviceUtils.isFeatureRestricted()) {
                    this.add(
                        SettingsItem(
                            "",
                            0,
                            R.string.video,
                            true,
                            enableCard
                        )
                    )
                }
                this.add(
                    SettingsItem(
                        "",
                        0,
                        R.string.general,
                        true,
                        true
                    )
                )
                if(!DeviceUtils.isFeatureRestricted()) {
                    if (!isReadOnly) {
                        // Unlike the other rows, this one uses type 2 and the four-argument
                        // constructor, passing false where the others pass true.
                        this.add(
                            SettingsItem(
                                "",
                                2,
                                R.string.delete_camera,
                                false
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The comparison ignores case and treats a null item as an empty string; with no
     * attachedContext the result is false.
     */
    override fun matchesDeleteTag(item: Any?): Boolean =
        attachedContext?.getString(R.string.delete_camera).equals(item?.toString()?:"", true)

    companion object {
        const val DEFAULT_SORT_ORDER = 0
    }

}
