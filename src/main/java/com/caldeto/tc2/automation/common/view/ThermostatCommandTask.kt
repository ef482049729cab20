/*
 * Runnable that builds a thermostat command from a copy of the row view's device, fills in the
 * row's current set points, sends it, and then makes the row observe the view model's command
 * responses. A copy with mParentDeviceId of -1 goes through AutomationRequestService, with the
 * request type chosen by mDeviceType, and a Loading response is posted to commandLiveData. Any
 * other parent id is sent as a one-zone carrier request through AutomationManager. The row's
 * device is cast to AutomationThermostat, so run expects a thermostat row.
 */
package com.caldeto.tc2.automation.common.view

import app.automation.AutomationManager
import app.automation.CommandCallback
import app.model.ControlCarrierThermostatRequestBody
import app.model.ControlCarrierThermostatRequestZones as ControlCarrierThermostatRequestZone
import com.caldeto.tc2.automation.common.data.model.request.ControlThermostatExRequest
import com.caldeto.tc2.automation.common.data.model.request.ControlThermostatRequest
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.response.automation.AutomationCommandResponse
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat
import com.caldeto.tc2.core.utils.HomeCardWidgetUtils
import com.caldeto.tc2.network.automation.AutomationRequestService
import app.helper.AppHelper

/**
 * Sends the set points chosen on [rowView] to the thermostat.
 */
class ThermostatCommandTask(val rowView: ThermostatRowView, private val isHeat: Boolean) :  Runnable {
    override fun run() {
        // Home-card launches log the operation on the row's device before the command is built.
        if (rowView.fromHomeCard) {
            val automationDeviceOffline =
                rowView.automationDevice
            if (automationDeviceOffline != null) {
                HomeCardWidgetUtils.logDeviceOperation(automationDeviceOffline)
            }
        }
        val thermostat = rowView.automationDevice as AutomationThermostat
        val thermostatCopy: AutomationThermostat = thermostat.copy()
        val deviceId = thermostatCopy.mAutomationDeviceID
        var sp = rowView.setPointTemperature
        sp?.heatSetPoint
        sp?.coolSetPoint
        if (sp != null) {
            // Single-zone thermostats only take the set point that was changed
            if (thermostatCopy.mParentDeviceId <= 0L) {
                // isHeat picks the single field written. For example, a heat change writes only
                // mHeatSetPoint and leaves mCoolSetPoint as the device reported it.
                if (isHeat) {
                    thermostatCopy.mHeatSetPoint = sp.heatSetPoint
                } else {
                    thermostatCopy.mCoolSetPoint = sp.coolSetPoint
                }
            } else {
                // With a positive parent id, both set points come from the row, and
                // setPointTemperature is read again for the cool value.
                thermostatCopy.mHeatSetPoint = sp.heatSetPoint
                sp = rowView.setPointTemperature
                thermostatCopy.mCoolSetPoint = sp!!.coolSetPoint
            }
        }
        val vm = rowView.viewModel
        val commandDeviceId = thermostatCopy.mAutomationDeviceID
        // Only exactly -1 takes this route. A parent id of 0 updates one set point above, yet is
        // sent by the carrier route below.
        if (thermostatCopy.mParentDeviceId == -1L) {
            val commandCallback = CommandCallback(thermostatCopy, commandDeviceId)
            // Device types other than 0, 1, 2, 3 and 5 send nothing here, but Loading is still
            // posted.
            when (thermostatCopy.mDeviceType) {

                0, 1 -> {
                    val hubId: Long =AppHelper.getPrimaryDeviceId()
                    AutomationRequestService.controlThermostat(
                        commandCallback,
                        ControlThermostatRequest(
                            thermostatCopy,
                            hubId
                        )
                    )
                }

                2, 3, 5 -> {
                    // Operating mode 4 is replaced by 0 only in the copy sent with the extended
                    // request.
                    if (thermostatCopy.mCurrentOpMode == 4)
                        thermostatCopy.mCurrentOpMode = 0
                    val hubId: Long =AppHelper.getPrimaryDeviceId()
                    AutomationRequestService.controlThermostatEx(
                        ControlThermostatExRequest(
                            thermostatCopy,
                            hubId
                        ), commandCallback
                    )
                }

            }
            //Live Data Callback results
            AutomationManager.commandLiveData.setValue(
                    AutomationCommandResponse(
                            commandDeviceId,
                            Result.Loading
                    )
            )
        } else {
        // The carrier body holds one zone built from the copy's set points, fan mode and device
        // id, with the thermostat mode at body level. No Loading value is posted on this route.
        val zone =
                ControlCarrierThermostatRequestZone(
                    thermostatCopy.mHeatSetPoint,
                    thermostatCopy.mCoolSetPoint,
                    thermostatCopy.mThermostatFanMode,
                    thermostatCopy.mAutomationDeviceID
                )

        val request =
                ControlCarrierThermostatRequestBody(
                    thermostatCopy.mThermostatMode,
                    arrayListOf(zone)
                )
        AutomationManager.controlCarrierThermostat(request, false, true, -1)
    }
        //Live Data Callback Observer
        rowView.controlCommandResponseObserver = vm.commandResponse
        rowView.observeCommandResponse(rowView.controlCommandResponseObserver!!)
    }

}
