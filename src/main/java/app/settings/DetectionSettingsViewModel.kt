/*
 * Lists the two detection entries, detection areas and sound detection, as navigation rows and
 * maps each row's id to an index; selection and save carry no state here.
 */
package app.settings

import com.caldeto.tc2.R
import com.caldeto.tc2.core.settings.SettingsItem

open class DetectionSettingsViewModel : BaseSettingsViewModel() {

    init {
        titleRes = R.string.detection

        load()
    }

    override fun load() {
        buildSettingsItems()
        result.value = null
    }

    override fun select(uniqueId: Int, value: Int) {
    }

    override fun getSelectedValue(): Int {
        return -1
    }

    /**
     * Row 101 maps to 1004 and row 102 to 1006; any other id gives -1.
     */
    override fun getIndexFor(uniqueId: Int): Int {
        return when (uniqueId) {
            101 -> 1004
            102 -> 1006
            else -> -1
        }
    }

    open fun buildSettingsItems() {
        val settingsItems = ArrayList<SettingsItem>()

        settingsItems.add(SettingsItem(0, R.string.detection_areas, "", true, 101))
        settingsItems.add(SettingsItem(0, R.string.sound_detection, "", true, 102))

        this.settingsItems.value = settingsItems
    }

}
