/*
 * Acts as a callback that takes a Result. When the Result is a success carrying a device of the
 * same class and mAutomationDeviceIndex as the one the view shows, but not equal to it, it swaps
 * in the new device and redraws the view.
 */
package com.caldeto.tc2.automation.common.view

import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.core.data.model.Result

/**
 * Replaces the device shown by [deviceView] when a changed copy of the same device arrives.
 */
class AutomationDeviceUpdateHandler(private val deviceView: AutomationDeviceBaseView): Function1<Result<*>?, kotlin.Unit> {
        override fun invoke(result: Result<*>?) {
         deviceView.TAG
            result.toString()
            if (result is Result.Success<*>) {
                val deviceToUpdate: AutomationDevice? = deviceView.automationDevice
                // The success payload is cast to AutomationDevice. The class and index checks tie
                // it to the shown device, and the inequality checks mean an identical copy causes
                // no redraw.
                val updatedDevice: AutomationDevice? = result.data as AutomationDevice?
                if (deviceToUpdate != null && deviceToUpdate.javaClass == updatedDevice!!.javaClass &&
                            deviceToUpdate != updatedDevice && deviceToUpdate.mAutomationDeviceIndex == updatedDevice.mAutomationDeviceIndex) {
                    if(!deviceToUpdate.equals(updatedDevice)) {
                    deviceView.automationDevice = result.data as AutomationDevice?
                    deviceView.updateDeviceView()
                    }
                }
            }
        }
    }
