package com.caldeto.tc2.wifisetup.presentation.wifi

import android.content.DialogInterface
import android.os.Parcel
import androidx.fragment.app.Fragment
import ble.wifisetup.BleWifiSetupPresenter
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

/**
 * Answers the prompt to exit the panel's Wi-Fi set-up: confirming drops the Bluetooth link, resets
 * the presenter and closes the set-up screen; cancelling only closes the prompt.
 */
class ExitPopupListener(private val fragment: Fragment) : ConfirmationDialogFragment.OkCancelListener {

    override fun onConfirm(dialog: DialogInterface?) {
        dialog?.dismiss()
        BleWifiSetupPresenter.getInstance()?.let {
            it.view = null
            it.disconnect()
            it.resetData()
        }
        fragment.activity?.finish()
    }

    override fun onCancel2(dialog: DialogInterface?) {
        dialog?.dismiss()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
