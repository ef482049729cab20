package com.caldeto.tc2.video.edimax.settings.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

/**
 * Closes the partition list's error dialog; the list stays open so that another partition can be
 * chosen.
 */
class ErrorDialogListener(val fragment: EdiMaxPartitionListFragment) :
    ConfirmationDialogFragment.OkCancelListener {

    override fun onConfirm(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onCancel2(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
