/*
 * Dialog listener whose confirm action dismisses the dialog and then asks PermissionUtils to
 * request the Bluetooth permissions for the fragment. The fixed request code is the value the
 * fragment's permission result handling has to match. Cancel only dismisses the dialog.
 */
package com.caldeto.tc2.wifisetup.presentation.discovery

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.utils.PermissionUtils
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import app.setup.ActivateBluetoothFragment

class ScanConnectPermissionDialogListener(private val fragment: ActivateBluetoothFragment) : ConfirmationDialogFragment.OkCancelListener {
    override fun onConfirm(dialog: DialogInterface) {

        dialog.dismiss()
        // 115 is the request code of the Bluetooth permission request
        PermissionUtils.requestPermissions(
            fragment,
            PermissionUtils.BLUETOOTH_PERMISSIONS,
            115
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun onCancel2(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
