/*
 * Dialog callback holding a required confirm action and the owning enrollment fragment. Confirm
 * dismisses the dialog and runs the action, while cancel dismisses it and hides the fragment's
 * progress bar.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

class NoWifiNetworksFoundListener(
    private val fragment: UnicornBaseEnrollmentFragment,
    private val onConfirmAction: () -> Unit
) : ConfirmationDialogFragment.OkCancelListener {
    override fun onConfirm(dialog: DialogInterface?) {
        dialog?.dismiss()
        onConfirmAction.invoke()
    }

    override fun onCancel2(dialog: DialogInterface?) {
        dialog?.dismiss()
        fragment.dismissProgressBar()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
}
