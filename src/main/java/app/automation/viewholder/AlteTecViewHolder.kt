/*
 * Wraps an AlteTecView in a device view holder: the factory builds the view, sets card or list
 * margins on its root layout and reuses all of the base holder's binding.
 */
package app.automation.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.automation.common.view.AlteTecView

class AlteTecViewHolder(view: View) : AutomationDeviceViewHolder(view) {

    object Factory {

        @JvmStatic
        fun create(parent: RecyclerView, isCard: Boolean): AlteTecViewHolder {
            val deviceView = AlteTecView(parent.context)
            deviceView.mRootLayout.applyCardMargins(isCard, parent.context)
            return AlteTecViewHolder(deviceView)
        }

    }

    companion object {
        /**
         * Equal to BASE_VIEW_TYPE, so the type value does not set this holder apart from the base
         * one.
         */
        const val VIEW_TYPE = BASE_VIEW_TYPE
    }

}
