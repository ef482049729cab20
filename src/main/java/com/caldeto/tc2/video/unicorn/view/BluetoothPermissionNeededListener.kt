/*
 * Dialog callback whose confirm handler dismisses the dialog and builds a Bluetooth settings
 * intent. Its parcel methods write nothing, so the listener carries no state through a parcel.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.DialogInterface
import android.content.Intent
import android.os.Parcel
import android.provider.Settings
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

class BluetoothPermissionNeededListener(
) : ConfirmationDialogFragment.OkCancelListener {
    override fun onConfirm(dialog: DialogInterface?) {
        // A non-null dialog is required here; a null one throws at this assertion.
        dialog!!.dismiss()
        Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
        throw NullPointerException()
    }

    override fun onCancel2(dialog: DialogInterface?) {
        throw NullPointerException()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
}
