/*
 * Routes a view click to one of five behaviours picked by the integer kind, casting kindObject and
 * target to the types that branch expects. The behaviours are thermostat set-point adjustment,
 * opening an event item, sending a session request from the home screen, picking a security type,
 * and picking a snooze time. Because each branch casts with as, pairing a kind with objects of
 * other types throws a ClassCastException at click time.
 */
package com.caldeto.tc2.automation.common.view

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.setup2.SnoozeTimeAdapter
import adapters.SecurityAdapter
import com.caldeto.tc2.automation.common.data.model.ThermostatTemperature
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat
import com.caldeto.tc2.core.data.model.response.events.EventRecord
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.events.adapter.EventsAdapter
import com.caldeto.tc2.video.edimax.enrollment.view.SecurityTypeFragment
import app.helper.AppHelper
import app.homecard.HomeDataManager
import app.request3.SessionRequest
import app.subscription.RequestManager

/**
 * Click handler shared by several screens; [kind] selects what [kindObject] and [target] are.
 */
class ClickActionListener(private val kind: Int, private val kindObject: Any, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind) {
            // Kind 0: the thermostat's mode picks which set point is adjusted, passing false to
            // the adjust method, and scheduleRefresh gets false for cool and true for heat. A
            // thermostat in neither mode is left untouched.
            0 -> {
                kindObject as AutomationThermostat
                target as ThermostatRowView
                    if (AppHelper.isCoolMode(kindObject.mThermostatMode)) {
                        val point: ThermostatTemperature? = target.setPointTemperature
                        // A null set point skips the adjustment, but the refresh is still
                        // scheduled.
                        if (point != null) {
                            target
                                    .adjustCoolSetPoint(point.coolSetPoint, false)
                        }

                        target.scheduleRefresh(false)

                    } else if (AppHelper.isHeatMode(kindObject.mThermostatMode)) {
                        val point: ThermostatTemperature? = target.setPointTemperature
                        if (point != null) {
                            target
                                    .adjustHeatSetPoint(point.heatSetPoint, false)
                        }

                        target.scheduleRefresh(true)
                }
            }
            // Kind 1: records with an empty mediaId are ignored. Otherwise the adapter's listener
            // receives the record together with the download holder's current binding position.
            1 -> {
                    kindObject as EventsAdapter
                    target as EventRecord
                    if (!target.mediaId.isEmpty()) {
                        val adapterPosition =kindObject.downloadHolder.bindingAdapterPosition
                        kindObject.listener.onItemClick(target, adapterPosition)
                    }
            }
            2 -> {
                kindObject as com.caldeto.tc2.home.view.HomeFragment
                target as ConstraintLayout
                // The session request's result is delivered to the home fragment's events
                // presenter listener.
                val presenter = kindObject.eventsPresenter
                val sessionRequest = SessionRequest()
                // The session request is sent before target is hidden and dialogLayout shown.
                // INVISIBLE keeps target's layout space.
                RequestManager.makeRequest(sessionRequest, HomeDataManager.getInstance(), presenter.requestListener)
                BaseFragment.setViewVisibility(target, android.view.View.INVISIBLE)
                BaseFragment.setViewVisibility(kindObject.dialogLayout, android.view.View.VISIBLE)
            }

            // Kind 3: the clicked row's position becomes both the adapter's selectedIndex and the
            // fragment's securityType.
            3 -> {
                    kindObject as SecurityAdapter
                    target as SecurityAdapter.SecurityViewHolder
                    val selected = target.bindingAdapterPosition
                    kindObject.selectedIndex = selected

                val fragment = kindObject.listener as SecurityTypeFragment
                // The old securityType row is notified before securityType is overwritten, so both
                // the old and new rows redraw. For example, moving from 1 to 3 notifies row 1,
                // then row 3.
                fragment.adapter.notifyItemChanged(fragment.securityType)
                fragment.securityType = selected
                fragment.adapter.notifyItemChanged(selected)
                }

            else->{
                // Any other kind falls here. It uses the same old-then-new row refresh on the
                // snooze adapter, then tells itemClickListener the new position.
                kindObject as SnoozeTimeAdapter
                target as SnoozeTimeAdapter.SnoozeTimeViewHolder
                // The previous position is captured before selectedPosition is overwritten,
                // otherwise the old row would never be redrawn.
                val previousSelected = kindObject.selectedPosition
                    kindObject.selectedPosition = target.bindingAdapterPosition
                    kindObject.notifyItemChanged(previousSelected)
                    kindObject.notifyItemChanged(kindObject.selectedPosition)
                    kindObject.itemClickListener.onItemClick(kindObject.selectedPosition)
            }


        }
    }

}
