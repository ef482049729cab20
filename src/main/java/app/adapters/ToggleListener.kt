/*
 * Handles a switch change by mode. Mode 0 stores the new state on a home card item and reports it
 * through the HomeCardAdapter listener. Any other mode passes a settings item's extraValue, with
 * an on or off string resource, to the adapter's helper.
 */
package app.adapters

import android.widget.CompoundButton
import app.listitems.SettingsAdapter
import app.status.WidgetItem
import com.caldeto.tc2.R
import com.caldeto.tc2.core.settings.SettingsItem

class ToggleListener(
    private val mode: Int,
    private val first: Any,
    private val second: Any
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val widgetItem = first as WidgetAdapterItem<WidgetItem>
                (second as HomeCardAdapter)
                // Throws if the home card item has no model.
                widgetItem.model!!.let {
                    it.model.isActive = isChecked
                    second.listener?.onItemToggled(
                        it.model.type, isChecked
                    )
                }
            }
            else -> {
                first as SettingsAdapter
                second as SettingsItem
                first.helper?.select(second.extraValue,
                    if (isChecked) R.string.on else R.string.off
                )
            }
        }
    }
}
