/*
 * Both dialog outcomes end the keypad screen. Confirm dismisses the dialog first, and the activity
 * is finished only while the fragment is still attached to one.
 */
package com.caldeto.tc2.keypad.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

/**
 * Finishes the hosting activity once the error dialog is confirmed or cancelled.
 */
class ShowErrorDialogListener(val fragment: SecurityKeyPadFragment) :
    ConfirmationDialogFragment.OkCancelListener {
    override fun onConfirm(dialog: DialogInterface) {
        dialog.dismiss()
        fragment.activity?.finish()
    }

    override fun onCancel2(dialog: DialogInterface) {
        fragment.activity?.finish()
    }

    /**
     * No special objects, such as file descriptors, are reported in the parcel contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        fragment.tag
    }

}
