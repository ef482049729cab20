/*
 * Handles the buttons of a verification-error dialog. Cancel only dismisses it. Confirm dismisses
 * it, disconnects the BLE/Wi-Fi setup handler, and sends the fragment to one of two routes, chosen
 * by the rememberCredentials setting.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.DialogInterface
import android.os.Parcel
import app.camera.setup.BleWifiSetupHandler
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import app.settings2.AppSettings
import app.unicorn.ui.QrCodeFragment

class VerificationErrorDialogListener(
    @JvmField val fragment: QrCodeFragment
): ConfirmationDialogFragment.OkCancelListener {

    override fun onCancel2(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onConfirm(dialog: DialogInterface) {
        dialog.dismiss()
        // This runs after dismiss. If the factory has no instance, the !! throws with the dialog
        // already closed and before any navigation happens.
        BleWifiSetupHandler.factory.getInstance()!!.disconnect()
        if(AppSettings.getInstance().rememberCredentials){
            fragment.navigateTo("CAMERA_NAME")
        }else{
            fragment.navigateTo("SELECT_UNICORN_CAMERA_NAME_SCREEN")
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

    }
}
