/*
 * Wraps a LockView in a device view holder. The factory sets card or list margins on the view's
 * root layout, and binding comes from the base holder.
 */
package app.automation.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.automation.common.view.LockView

class LockViewHolder(view: View) : AutomationDeviceViewHolder(view) {

    object Factory {

        @JvmStatic
        fun create(parent: RecyclerView, isCard: Boolean): LockViewHolder {
            val deviceView = LockView(parent.context)
            deviceView.mRootLayout.applyCardMargins(isCard, parent.context)
            return LockViewHolder(deviceView)
        }

    }

    companion object {
        /**
         * The same value as BASE_VIEW_TYPE.
         */
        const val VIEW_TYPE = BASE_VIEW_TYPE
    }

}
