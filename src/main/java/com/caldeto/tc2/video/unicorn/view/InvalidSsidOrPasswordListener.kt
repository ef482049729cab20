/*
 * Dialog callback that, on confirm, dismisses the dialog and then runs the optional confirm
 * action; cancel does nothing and nothing is written to a parcel.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

class InvalidSsidOrPasswordListener(
    private val onConfirmAction: (() -> Unit)?
) : ConfirmationDialogFragment.OkCancelListener {

    override fun onConfirm(dialog: DialogInterface?) {
        dialog?.dismiss()
        onConfirmAction?.invoke()
    }

    override fun onCancel2(dialog: DialogInterface?) {
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
}
