/*
 * Turns a toggle into R.string.on or R.string.off and passes that resource with the item's
 * extraValue to the adapter's helper, skipping it while helper is null.
 */
package app.listitems

import android.widget.CompoundButton

import com.caldeto.tc2.R
import com.caldeto.tc2.core.settings.SettingsItem

class SettingsSwitchListener(
    private val fragment: SettingsAdapter, private val item: SettingsItem
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        if (fragment.helper != null) {
            val optionRes = if (isChecked) R.string.on else R.string.off
            fragment.helper!!.select(item.extraValue, optionRes)
        }
    }
}
