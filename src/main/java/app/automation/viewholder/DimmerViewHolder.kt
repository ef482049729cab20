/*
 * Wraps a DimmerView in a device view holder, with card or list margins applied by the factory and
 * binding inherited from the base holder.
 */
package app.automation.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.view.DimmerView

class DimmerViewHolder(view: View) : AutomationDeviceViewHolder(view) {

    object Factory {

        @JvmStatic
        fun create(parent: RecyclerView, isCard: Boolean): DimmerViewHolder {
            val deviceView = DimmerView(parent.context)
            // The margins go on the automation_base_device_layout child, not on the outer view.
            deviceView.findViewById<View>(R.id.automation_base_device_layout).applyCardMargins(isCard, parent.context)
            return DimmerViewHolder(deviceView)
        }

    }

    companion object {
        const val VIEW_TYPE = BASE_VIEW_TYPE
    }

}
