/*
 * Turns a command response into a toast for the device view, but only while the view's
 * lastCommandHandled flag is true. Success and API failures clear the flag, so later responses are
 * ignored until it is set again. A success shows a generic sent message. An ApiFailedException
 * picks a message by device type and result code, and other errors fall back to the view's
 * not-responding toast. Null and any other results do nothing.
 */
package com.caldeto.tc2.automation.common.view

import android.widget.Toast
import apierror.ApiFailedException
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.response.automation.AutomationCommandResponse

/**
 * Shows the outcome of the last command sent from [deviceView].
 */
class CommandResponseHandler(private val deviceView: AutomationDeviceBaseView) :
            Function1<AutomationCommandResponse?,kotlin.Unit> {
        override fun invoke(commandResponse: AutomationCommandResponse?) {
            deviceView.TAG
            commandResponse?.automationDeviceId
            commandResponse?.result.toString()
            if (deviceView.lastCommandHandled == true) {
                when (commandResponse?.result) {
                    is Result.Success<*> -> {
                        deviceView.lastCommandHandled = false
                        Toast.makeText(deviceView.mContext, deviceView.mContext?.getString(R.string.msg_command_sent_this),Toast.LENGTH_SHORT).show()
                    }
                    is Result.Error ->{
                        // Only ApiFailedException provides resultCode. Other exceptions skip the
                        // type checks and leave lastCommandHandled set, so a later response can
                        // still show a toast.
                        if((commandResponse?.result as Result.Error).exception is ApiFailedException) {
                            val ex = (commandResponse?.result as Result.Error).exception as ApiFailedException
                            deviceView.lastCommandHandled = false
                            // Without a context no toast is shown, although the flag has already
                            // been cleared.
                            if(deviceView.mContext != null) {
                                val automationDevice =deviceView.automationDevice
                                val resultCode = ex.resultCode
                                // Device type 5: result code -18005 gets a long toast formatted
                                // with the device name. Any other code gets a short not-responding
                                // message that also names the device.
                                if (automationDevice != null && automationDevice.mAutomationDeviceType == 5) {
                                    if (resultCode == -18005) {
                                        Toast.makeText(
                                            deviceView.mContext, String.format(
                                                deviceView.mContext!!.getString(R.string.msg_device_cannot_be),
                                                deviceView.deviceName), Toast.LENGTH_LONG).show()
                                    } else {
                                        Toast.makeText(
                                            deviceView.mContext, String.format(
                                                deviceView.mContext!!.getString(R.string.msg_device_not_responding_please),
                                                deviceView.deviceName), Toast.LENGTH_SHORT).show()
                                    }

                                } else if ((automationDevice != null && 6 == automationDevice.mAutomationDeviceType) || (automationDevice != null && 7 == automationDevice.mAutomationDeviceType)) {
                                    if (17025 == resultCode) {
                                        Toast.makeText(
                                            deviceView.mContext, deviceView.mContext!!.getString(
                                                R.string.device_is_in
                                            ), Toast.LENGTH_LONG
                                        ).show()
                                    } else {
                                        deviceView.showDeviceNotRespondingToast()
                                    }
                                } else {
                                    // All remaining device types, and a null device, use the
                                    // view's generic not-responding toast.
                                    deviceView.showDeviceNotRespondingToast()
                                }
                            }
                        }else{
                            deviceView.showDeviceNotRespondingToast()
                        }
                    }
                    else -> {}
                }
            }
        }
    }
