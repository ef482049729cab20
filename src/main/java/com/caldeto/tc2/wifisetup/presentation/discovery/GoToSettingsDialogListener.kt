package com.caldeto.tc2.wifisetup.presentation.discovery

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import app.setup.ActivateBluetoothFragment

/**
 * A listener for "Go to Settings" button used in [ConfirmationDialogFragment] to navigate the user to app settings
 * screen.
 *
 * @see ActivateBluetoothFragment
 */
class GoToSettingsDialogListener(private val fragment: ActivateBluetoothFragment) : ConfirmationDialogFragment.OkCancelListener {
    /**
     * Closes the dialog, then opens this app's page in system settings through the fragment's host
     * context.
     */
    override fun onConfirm(dialog: DialogInterface) {
        dialog.dismiss()
        UIUtils.openAppSettings(fragment.requireContext())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun onCancel2(dialog: DialogInterface) {
        dialog.dismiss()
    }

    /**
     * Writes no state. The fragment reference is not put into the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
