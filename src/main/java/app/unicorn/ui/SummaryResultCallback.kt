/*
 * Observer for a save result on the motion-zone summary. Loading shows progress and success
 * refreshes the zone. An error dismisses progress and shows a saving-error dialog, and any other
 * result only dismisses progress.
 */
package app.unicorn.ui

import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result

class SummaryResultCallback(val view: MotionZoneSummaryFragment) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val result = it as Result<*>
        view.run {
            // With no context the result is ignored completely, so getString is not reached on a
            // detached fragment.
            if (context != null) {
                if (result is Result.Loading) {
                    showLoading2()
                } else if (result is Result.Success) {
                    // Success does not call dismissProgressBar in this callback.
                    refreshMotionZone()
                } else if (result is Result.Error) {
                    dismissProgressBar()
                    showConfirmationDialog("SAVING_ERROR_DIALOG", getString(R.string.error), getString(R.string.msg_unable_to_save_camera_settings), getString(R.string.ok), null, true)
                } else {
                    dismissProgressBar()
                }
            }
        }
    }
}
