/*
 * Observes the result of saving settings from the summary fragment and does nothing while the
 * fragment has no attached context. Loading shows progress, success continues the flow, and an
 * error dismisses progress and shows a saving-error dialog. Any other value only dismisses
 * progress.
 */
package app.unicorn.ui

import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result

class SaveResultObserver(val fragment : UnicornSummaryFragment) : (Any?) -> Unit {
    override fun invoke(value : Any?) {
        val result = value as Result<*>
        if (this.fragment.attachedContext != null) {
            if (result is Result.Loading) {
                this.fragment.showLoading2()
                return
            } else if (result is Result.Success) {
                this.fragment.onContinue()
            } else if (result is Result.Error) {
                this.fragment.dismissProgressBar()
                this.fragment.showConfirmationDialog("SAVING_ERROR_DIALOG", this.fragment.getString(R.string.error), this.fragment.getString(R.string.msg_unable_to_save_camera_settings), this.fragment.getString(R.string.ok), null, true)
                return
            } else {
                this.fragment.dismissProgressBar()
            }
        }
    }
}
