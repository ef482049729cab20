/*
 * Wraps a CarrierThermostatView in a device view holder. The factory finds the view's root_layout
 * child by id and applies card or list margins to that child before wrapping the view.
 */
package app.automation.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.view.CarrierThermostatView

class CarrierThermostatViewHolder(view: View) : AutomationDeviceViewHolder(view) {

    object Factory {

        @JvmStatic
        fun create(parent: RecyclerView, isCard: Boolean): CarrierThermostatViewHolder {
            val deviceView = CarrierThermostatView(parent.context)
            deviceView.findViewById<View>(R.id.root_layout).applyCardMargins(isCard, parent.context)
            return CarrierThermostatViewHolder(deviceView)
        }

    }

    companion object {
        /**
         * Shares the base value, so the type alone does not identify this holder.
         */
        const val VIEW_TYPE = BASE_VIEW_TYPE
    }

}
