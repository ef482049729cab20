/*
 * Holds one automation device row in a recycler list and binds device data into the
 * AutomationDeviceBaseView it wraps. The factory builds that view and adjusts its margins with
 * applyCardMargins, which the subclass holders also call on their own root views. Binding and the
 * name and status lookups all cast itemView to AutomationDeviceBaseView, so the holder must be
 * given such a view or they throw. A normal bind hides the handle image and passes false as the
 * last flag, while bindDragHandle rebinds with true.
 */
package app.automation.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseView
import app.automation.ui.AutomationDeviceView
import app.touch.BaseWidgetViewHolder
import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.automation.common.view.AutomationDeviceBaseView
import com.caldeto.tc2.automation.common.view.model.AutomationDeviceWidgetModel
import com.caldeto.tc2.core.data.model.BaseWidgetModel
import com.caldeto.tc2.genericlist.TCRecyclerView

open class AutomationDeviceViewHolder(view: View) : BaseWidgetViewHolder(view), AutomationDeviceView {

    object Factory {

        @JvmStatic
        fun create(parent: RecyclerView, isCard: Boolean): AutomationDeviceViewHolder {
            val deviceView = AutomationDeviceBaseView(parent.context)
            deviceView.mRootLayout.applyCardMargins(isCard, parent.context)
            return AutomationDeviceViewHolder(deviceView)
        }

    }

    /**
     * A null device only hides the handle image and binds nothing.
     */
    final override fun bindDevice(device: AutomationDevice?, baseView: BaseView?, isGenericListMode: Boolean) {
        val deviceView: AutomationDeviceBaseView = itemView as AutomationDeviceBaseView
        deviceView.findViewById<ImageView>(R.id.handlerImg).visibility = View.GONE
        device?.let { deviceView.bindDevice(it, baseView, false) }
    }

    final override fun getDeviceNameView(): TextView {
        return (itemView as AutomationDeviceBaseView).deviceName
    }

    final override fun getDeviceStatusAltView(): TextView {
        return (itemView as AutomationDeviceBaseView).deviceStatusAlt
    }

    /**
     * Runs the inherited handling first, then rebinds only when the model carries an automation
     * device, passing the view itself as the base view.
     */
    final override fun bindDragHandle(widgetModel: BaseWidgetModel, view: TCRecyclerView?) {
        super.bindDragHandle(widgetModel, view)
        if (widgetModel is AutomationDeviceWidgetModel) {
            val deviceView: AutomationDeviceBaseView = itemView as AutomationDeviceBaseView
            deviceView.bindDevice(widgetModel.device, deviceView, true)
        }
    }

    companion object {

        const val BASE_VIEW_TYPE = 0

        @JvmStatic
        fun View.applyCardMargins(isCard: Boolean, context: Context) {
            val param = this.layoutParams as ViewGroup.MarginLayoutParams
            if (isCard) {
                param.setMargins(param.leftMargin, context.resources.getDimension(R.dimen.device_card_item_margin_top_bottom).toInt(),
                        param.rightMargin, param.bottomMargin)
            } else {
                param.setMargins(param.leftMargin, param.topMargin,
                        param.rightMargin, context.resources.getDimension(R.dimen.header_text_margin_top_bottom).toInt())
                this.elevation = context.resources.getDimension(R.dimen.card_elevation)
            }
            // Assigning the params back makes the view apply the changed margins.
            this.layoutParams = param
        }
    }
}
