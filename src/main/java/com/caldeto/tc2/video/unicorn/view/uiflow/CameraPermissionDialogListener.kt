/*
 * Handles a confirmation dialog: cancelling only dismisses it, and confirming dismisses it and
 * opens the app's settings screen through UIUtils, using the held fragment's context.
 */
package com.caldeto.tc2.video.unicorn.view.uiflow

import android.content.DialogInterface
import android.os.Parcel
import app.camera.setup2.CameraMacIdFragment
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

class CameraPermissionDialogListener(val fragment: CameraMacIdFragment) :
    ConfirmationDialogFragment.OkCancelListener {
    override fun onCancel2(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onConfirm(dialog: DialogInterface) {
        dialog.dismiss()
        // requireContext throws if the fragment is no longer attached when the user confirms.
        UIUtils.openAppSettings(fragment.requireContext())
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }
}
