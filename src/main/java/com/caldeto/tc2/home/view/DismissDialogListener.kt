/*
 * Confirmation dialog listener that only dismisses the dialog, whichever button is pressed. Its
 * parcel methods report no contents and write nothing, so it carries no state.
 */
package com.caldeto.tc2.home.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

internal class DismissDialogListener : ConfirmationDialogFragment.OkCancelListener {
    override fun onConfirm(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }

    override fun onCancel2(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {}
}
