/*
 * Dialog listener in which confirm and cancel behave identically: each dismisses the dialog and
 * then clears the fragment's confirmationDialog field, so the fragment no longer holds a reference
 * to the closed dialog.
 */
package com.caldeto.tc2.wifisetup.presentation.discovery

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import app.setup.ActivateBluetoothFragment

class SettingsDialogListener(private val fragment: ActivateBluetoothFragment) :
    ConfirmationDialogFragment.OkCancelListener {
    override fun onConfirm(dialog: DialogInterface) {

        dialog.dismiss()
        fragment.confirmationDialog = null

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun onCancel2(dialog: DialogInterface) {
        dialog.dismiss()
        fragment.confirmationDialog = null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
