/*
 * Handles the outcome of camera registration for a WifiNetworkSetupFragment, acting as a
 * one-argument function. It first dismisses the fragment's progress bar. On Success it records
 * registration latency when the fragment still has a context, then navigates to
 * SETUP_SUCCESS_CAMERA_PREVIEW whether or not a context was present. Any other status is shown in
 * the fragment's registration status dialog.
 */
package app.camera.setup2

import com.caldeto.tc2.core.utils.LatencyTracker
import app.settings2.AppSettings
import app.models.RegistrationStatus

class RegistrationStatusHandler2(val fragment: WifiNetworkSetupFragment) : Function1<RegistrationStatus, Unit> {

    override fun invoke(registrationStatus: RegistrationStatus) {
        fragment.dismissProgressBar()
        
        WifiNetworkSetupFragment.INITIAL_STATE
        registrationStatus.name
        
        when (registrationStatus) {
            RegistrationStatus.Success -> {
                val context = fragment.context
                if (context != null) {
                    val deviceType = fragment.getDeviceType()
                    val inputType = AppSettings.getInstance().inputType
                    LatencyTracker.measureLatency(context, "Camera Registration", deviceType, inputType)
                }
                fragment.navigateTo("SETUP_SUCCESS_CAMERA_PREVIEW")
            }
            else -> {
                fragment.showRegistrationStatusDialog(registrationStatus)
            }
        }
    }
}
