/*
 * Builds a new confirmation dialog on each call and fills in its texts and a button listener. It
 * then shows the dialog through the activity's fragment manager under the tag confirmation_dialog.
 */
package app.dialog

import androidx.fragment.app.FragmentActivity
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.scenes.view.IConfirmationDialogListener

/** Shows a confirmation dialog (negative button left, positive right) and hands its buttons to a listener. */
object ConfirmationDialogHelper {
    @JvmStatic
    fun showConfirmationDialog(title: String, message: String, negative: String, positive: String,
                               activity: FragmentActivity, listener: IConfirmationDialogListener) {
        val dialog = ConfirmationDialogFragment()
        // Each click is forwarded to the caller's listener: positive to positive, negative to
        // negative.
        dialog.setDialogContent(title, message, negative, positive,
            object : ConfirmationDialogFragment.ConfirmationDialogButtonListener() {
                override fun onPositiveButtonClicked() = listener.onPositiveButtonClick()
                override fun onNegativeButtonClicked() = listener.onNegativeButtonClick()
            })
        dialog.show(activity.supportFragmentManager, "confirmation_dialog")
    }
}
