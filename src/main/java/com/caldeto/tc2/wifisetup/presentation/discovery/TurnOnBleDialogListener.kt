package com.caldeto.tc2.wifisetup.presentation.discovery

import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcel
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import app.setup.ActivateBluetoothFragment

/**
 * A listener for "Turn ON Bluetooth" button used in [ConfirmationDialogFragment]; confirming asks the system to
 * enable Bluetooth or enables the adapter directly.
 *
 * @see ActivateBluetoothFragment
 */
class TurnOnBleDialogListener(private val fragment: ActivateBluetoothFragment) :
    ConfirmationDialogFragment.OkCancelListener {
    /**
     * The dialog is nullable here, and dismiss is skipped when it is null.
     */
    override fun onConfirm(dialog: DialogInterface?) {

        dialog?.dismiss()
        // Where an enable request is required, the system prompt is started and its result returns
        // to the fragment with request code -9998. Otherwise the adapter is enabled directly,
        // which does nothing when bluetoothAdapter is null.
        if (DeviceUtils.requiresBluetoothEnableRequest()) {
            fragment.startActivityForResult(
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                -9998
            )
        } else {
            fragment.bluetoothAdapter?.enable()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun onCancel2(dialog: DialogInterface?) {

        dialog?.dismiss()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
