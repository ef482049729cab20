/*
 * Refreshes an automation device view whenever the shared AutomationManager2 listener list reports
 * an update or an error for the device that view shows. onStart adds the presenter to that list
 * and onStop removes it, so callbacks reach it only between the two calls. deviceView is lateinit
 * and must be assigned before getView or any callback runs.
 */
package automation3

import apierror.ApiFailedException
import app.automation.AutomationManager2
import app.ui.base.BaseView
import automation.AutomationListener
import com.caldeto.tc2.automation.common.data.model.AutomationDevice
import com.caldeto.tc2.automation.common.view.AutomationDeviceBaseView
import com.caldeto.tc2.core.data.model.response.automation.AutomationDeviceResponse
import presenter.BasePresenter
import java.util.StringTokenizer

class AutomationDevicePresenter : BasePresenter(), AutomationListener {
    lateinit var deviceView: AutomationDeviceBaseView

    override fun getView(): BaseView {
        return deviceView
    }

    override fun onSubscribed(code: Int) {
    }

    override fun onDeviceError(code: Int, error: ApiFailedException?) {
        var deviceId: Long? = null
        // The device id is the part before the first ':' of the result data
        error?.resultData?.let {
            if (it.contains(":")) {
                val token = StringTokenizer(it, ":").nextToken()
                // For resultData "12 :x", the first token "12 " trims to 12; a non-numeric token
                // throws NumberFormatException.
                deviceId = token.trim { it <= ' ' }.toLong()
            }
        }
        // A null deviceId matches only when the view has no device, so errors without a parsable
        // id otherwise change nothing.
        if (deviceView.getIsVisible() && deviceId == deviceView.automationDevice?.mAutomationDeviceID) {
            deviceView.updateDeviceView()
        }
    }

    override fun onDeviceResponse(response: AutomationDeviceResponse) {
    }

    override fun onDeviceUpdated(device: AutomationDevice) {
        // Updates for other devices, or arriving while the view is hidden, are ignored.
        if (deviceView.getIsVisible() && deviceView.automationDevice?.mAutomationDeviceID == device.mAutomationDeviceID) {
            deviceView.updateDeviceView()
        }
    }

    override fun onStart() {
        AutomationManager2.listeners.add(this)
    }

    override fun onStop() {
        AutomationManager2.listeners.run {
            if (contains(this@AutomationDevicePresenter)) {
                remove(this@AutomationDevicePresenter)
            }
        }
    }
}
