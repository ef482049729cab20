/*
 * Wraps a ThermostatRowView in a device view holder. The factory applies card or list margins to
 * the root_layout child found by id, and binding is inherited.
 */
package app.automation.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.view.ThermostatRowView

class ThermostatRowViewHolder(view: View) : AutomationDeviceViewHolder(view) {
    object Factory {

        @JvmStatic
        fun create(parent: RecyclerView, isCard: Boolean): ThermostatRowViewHolder {
            val deviceView = ThermostatRowView(parent.context)
            // findViewById must find root_layout here, or calling the margin extension fails.
            deviceView.findViewById<View>(R.id.root_layout).applyCardMargins(isCard, parent.context)
            return ThermostatRowViewHolder(deviceView)
        }

    }

    companion object {
        const val VIEW_TYPE = BASE_VIEW_TYPE
    }
}
