/*
 * Function object that handles one RegistrationStatus for a ConnectivityFragment. For every status
 * it first clears the BleWifiSetupHandler view, disconnects it and dismisses the progress bar,
 * then routes the status to navigation, a dialog or finishing enrollment.
 */
package app.camera.setup2

import app.camera.setup.BleWifiSetupHandler
import app.models.RegistrationStatus
import app.settings2.AppSettings
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.LatencyTracker

/**
 * Handles the registration status from the enrollment process.
 */
class RegistrationStatusHandler(private val fragment: ConnectivityFragment) :
    (RegistrationStatus) -> Unit {


    override fun invoke(status: RegistrationStatus) {
        // These steps run before the status branch, whatever the outcome; when getInstance()
        // returns null, both calls are skipped.
        BleWifiSetupHandler.getInstance()?.view = null
        BleWifiSetupHandler.getInstance()?.disconnect()
        fragment.dismissProgressBar()
        when (status) {
            RegistrationStatus.DataSyncFailure -> {
                fragment.navigateTo("CLOUD_CONNECTION_ERROR")
            }
            RegistrationStatus.Success -> {
                // Latency is recorded only while the fragment still has an attachedContext, but
                // navigation to PREVIEW_HELP happens either way.
                val context = fragment.attachedContext
                if (context != null) {
                    LatencyTracker.measureLatency(
                        context,
                        "Camera Registration",
                        "home.dv.outdoor",
                        AppSettings.getInstance().inputType
                    )
                }
                fragment.navigateTo("PREVIEW_HELP")
            }
            RegistrationStatus.PartialRegistrationFilureError -> {
                // The confirm action of the exit dialog shows the exit-install progress text first
                // and then runs ExitInstallAction.
                fragment.showRegistrationFailureExitDialog {
                    fragment.showProgress(fragment.getString(R.string.msg_exit_install).toString())
                    ExitInstallAction(fragment).invoke()
                }
            }
            RegistrationStatus.PartialRegistrationError -> {
                // The error dialog receives SetupCameraAction and ExitInstallAction as its two
                // choices.
                fragment.showRegistrationErrorDialog(
                    SetupCameraAction(fragment),
                    ExitInstallAction(fragment)
                )
            }
            RegistrationStatus.ReInstall -> fragment.finishEnrollmentSuccess()
            else -> {
                // Any status not matched above is shown through the generic status dialog.
                fragment.showRegistrationStatusDialog(status)
            }
        }
    }
}
