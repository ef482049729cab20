package com.caldeto.tc2.video.unicorn.view

import android.app.Activity
import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

/**
 * Answers the Flutter page's exit-setup dialog (its confirm_exit_setup call). Exit leaves the page
 * as its exit_setup call does, with OK and 778; cancel only closes the dialog, staying on the page.
 * Parcelable listener with no state; the activity is not written to the parcel.
 */
class ExitConfirmationListener(
    private val dialogFragment: ConfirmationDialogFragment,
    private val activity: Activity
) : ConfirmationDialogFragment.OkCancelListener {

    override fun onConfirm(dialog: DialogInterface) {
        dialogFragment.dismiss()
        activity.setResult(Activity.RESULT_OK, DeviceUtils.buildResultIntent(778))
        activity.finish()
    }

    override fun onCancel2(dialog: DialogInterface) {
        dialogFragment.dismiss()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No state to write.
    }
}
