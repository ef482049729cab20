package com.caldeto.tc2.core.view.dialog

import android.content.DialogInterface
import android.os.Parcel

/**
 * Dialog listener told of the user's action and of the dialog going away: OK reports the
 * "OK" action and closes the dialog, any other way out reports a dismissal.
 */
interface DialogStateListener : ConfirmationDialogFragment.OkCancelListener {
    fun onDialogAction(action: String)

    fun onDialogDissmised()

    override fun onConfirm(dialog: DialogInterface) {
        onDialogAction("OK")
        dialog.dismiss()
    }

    override fun onCancel2(dialog: DialogInterface) {
        onDialogDissmised()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
