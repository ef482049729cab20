/*
 * Routes a click to one of three behaviours chosen by kind, casting kindObject and obj2 to that
 * branch's types. The behaviours are a thermostat set-point adjustment, starting an event
 * download, or selecting a row in a device list.
 */
package com.caldeto.tc2.automation.common.view

import android.view.View
import com.caldeto.tc2.automation.common.data.model.ThermostatTemperature
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat
import com.caldeto.tc2.core.data.model.response.events.EventRecord
import com.caldeto.tc2.events.adapter.EventsAdapter
import devicelist.DeviceListAdapter
import app.helper.AppHelper

/**
 * Click handler shared by several screens; [kind] selects what [kindObject] and [obj2] are.
 */
class SelectionClickListener(private val kind: Int, private val kindObject: Any, val  obj2: Any): View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind){
            // Kind 0 follows ClickActionListener's thermostat branch but passes true to the adjust
            // methods. The cool/heat split and the false/true refresh flag are the same, and a
            // thermostat in neither mode is left unchanged.
            0 -> {
                kindObject as AutomationThermostat
                obj2 as ThermostatRowView
                if (AppHelper.isCoolMode(kindObject.mThermostatMode)) {
                    val point: ThermostatTemperature? = obj2.setPointTemperature
                    if (point != null) {
                        obj2
                                .adjustCoolSetPoint(point.coolSetPoint, true)
                    }

                    obj2.scheduleRefresh(false)

                } else if (AppHelper.isHeatMode(kindObject.mThermostatMode)) {
                    val point: ThermostatTemperature? = obj2.setPointTemperature
                    if (point != null) {
                        obj2
                                .adjustHeatSetPoint(point.heatSetPoint, true)
                    }

                    obj2.scheduleRefresh(true)
                }
            }
            1 -> {

                // Kind 1: the image holder's progress layout is shown and its download button
                // hidden; INVISIBLE keeps the button's space. Then onDownload receives the record
                // and that holder's position.
                kindObject as EventsAdapter
                obj2 as EventRecord
                kindObject.imageHolder.progressLayout.setVisibility(
                        android.view.View.VISIBLE)
                kindObject.imageHolder.downloadButton.setVisibility(
                        android.view.View.INVISIBLE)
                kindObject.listener.onDownload(obj2, kindObject.imageHolder.bindingAdapterPosition)
            }
            else -> {
                kindObject as DeviceListAdapter
                obj2 as DeviceListAdapter.SelectableViewHolder
                // The previous position is read before it is overwritten, so both the old and new
                // rows redraw. Then selectionListener receives the clicked position.
                val previousSelected = kindObject.selectedPosition
                    kindObject.selectedPosition = obj2.bindingAdapterPosition
                    kindObject.notifyItemChanged(previousSelected)
                    kindObject.notifyItemChanged(kindObject.selectedPosition)
                    kindObject.selectionListener.invoke(obj2.bindingAdapterPosition)

            }
        }
    }
}
