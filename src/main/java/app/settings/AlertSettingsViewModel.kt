/*
 * Drives an alert settings screen with two switch rows whose state is kept as string resource ids,
 * where a value equal to R.string.on shows as checked. The init block calls load, which turns both
 * on and publishes the rows. select then changes one value by request code and republishes.
 */
package app.settings

import com.caldeto.tc2.R
import com.caldeto.tc2.core.settings.SettingsItem

class AlertSettingsViewModel : BaseSettingsViewModel() {
    /**
     * This stays -1 only until load runs from init.
     */
    var whiteLightMode = -1
    var sirenSound = -1

    init {
        titleRes = R.string.text_alert
        load()
    }

    override fun load() {
        whiteLightMode = R.string.on
        sirenSound = R.string.on
        publishItems()
        result.value = null
    }

    override fun getSelectedValue(): Int {
        return -1
    }

    override fun getIndexFor(i: Int): Int {
        return -1
    }

    /**
     * The request codes match the ones set on the rows in publishItems. Other codes return before
     * republishing. The item is stored as given, so only R.string.on shows as checked.
     */
    override fun select(requestCode: Int, item: Int) {
        when (requestCode) {
            101 -> whiteLightMode = item
            102 -> sirenSound = item
            else -> return
        }
        publishItems()
    }

    fun publishItems() {
        val items = ArrayList<SettingsItem>()
        items.add(
            SettingsItem(
                5,
                R.string.settings_row_white_light_mode,
                "",
                whiteLightMode == R.string.on,
                101
            )
        )
        items.add(
            SettingsItem(
                5,
                R.string.settings_row_sound_siren,
                "",
                sirenSound == R.string.on,
                102
            )
        )
        settingsItems.value = items
    }
}
