/*
 * Dialog callback that dismisses the dialog on confirm and then runs the optional action; cancel
 * is a no-op.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

class LocationAccessNeededListener(private val onConfirmAction: (() -> Unit)?) :
    ConfirmationDialogFragment.OkCancelListener {

    override fun onConfirm(dialog: DialogInterface?) {
        // A null dialog throws here, before onConfirmAction can run.
        dialog!!.dismiss()
        onConfirmAction?.invoke()
    }

    override fun onCancel2(dialog: DialogInterface?) {
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
}
