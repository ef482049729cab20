/*
 * Observer for the camera-settings fetch. While loading, it shows a cancelable progress indicator.
 * On success, it marks the info as fetched, notifies the fragment and copies the camera info into
 * the shared last configuration in CamerasManager. Any other result brings up a non-cancelable
 * error dialog with okay and retry buttons. The fragment's own state is updated before the shared
 * configuration is written.
 */
package app.unicorn.ui

import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.video.unicorn.view.UnicornSummaryFragment
import com.caldeto.tc2.video.unicorn.view.`UnicornSummaryFragment$displayFailedToFetchCameraSettingsDialog$1`
import app.camera2.CamerasManager

class FetchSettingsResultCallback(val view: UnicornSummaryFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Throws on null or on any value that is not a Result.
        value as Result
        view.run {
            if (value is Result.Loading) {
                showCancelableProgress(getString(R.string.loading))
            } else if (value is Result.Success) {
                dismissProgressBar()
                // The flag is set before onCameraInfoFetched is called and before the
                // configuration writes below.
                isCameraInfoFetched = true
                onCameraInfoFetched()
                if (CamerasManager.lastConfiguration != null) {
                    cameraInfo?.isRecording
                }
                if (CamerasManager.lastConfiguration != null) {
                    cameraInfo?.isSmartMode
                }
                // Each write is skipped when there is no last configuration, and missing camera
                // info falls back to -1; for example, a null cameraInfo stores -1 for both the
                // location index and the snapshot time.
                CamerasManager.lastConfiguration?.locationIndex = cameraInfo?.priority ?: -1
                CamerasManager.lastConfiguration?.snapshotTime= cameraInfo?.lastUpdate ?: -1
                if (CamerasManager.lastConfiguration != null) {
                    cameraInfo?.description
                }
                cameraInfo?.channelName
                // If camera info or its channel name is missing, the literal UnLinked is stored as
                // the snapshot URL.
                CamerasManager.lastConfiguration?.snapshotUrl = cameraInfo?.channelName ?: "UnLinked"
            } else {
                // Every result other than Loading or Success, including errors, ends up here.
                dismissProgressBar()
                val dialog = ConfirmationDialogFragment()
                // Back presses and outside touches do not dismiss the dialog, so the user has to
                // press one of its buttons.
                dialog.isCancelable = false
                dialog.setDialogContent(
                    fragmentContext?.getString(R.string.error),
                    fragmentContext?.getString(R.string.msg_unable_to_get_camera),
                    fragmentContext?.getString(R.string.okay_caps),
                    fragmentContext?.getString(R.string.retry),
                    `UnicornSummaryFragment$displayFailedToFetchCameraSettingsDialog$1`(this)
                )

                // The dialog is shown only when there is an activity; otherwise it is built
                // but never displayed.
                activity?.supportFragmentManager?.let { dialog.show(it, "unicorn_fetch_conf_error_dialog") }

            }
        }
    }
}
