/*
 * Dialog listener whose confirm button only dismisses the dialog; cancel does nothing, and
 * writeToParcel writes nothing, so the parcel holds no state.
 */
package com.caldeto.tc2.home.view

import android.content.DialogInterface
import android.os.Parcel

import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

class NoScenesFragmentApiFailedListener : ConfirmationDialogFragment.OkCancelListener {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {}
    override fun onCancel2(dialog: DialogInterface?) {}
    override fun onConfirm(dialog: DialogInterface?) {
        dialog?.dismiss()
    }
}
