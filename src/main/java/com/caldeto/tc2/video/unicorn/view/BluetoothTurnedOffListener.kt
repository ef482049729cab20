/*
 * Dialog callback that dismisses the dialog and then hands confirm and cancel to optional caller
 * actions. When no cancel action is given, cancel falls back to the fragment's camera type list
 * navigation.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

class BluetoothTurnedOffListener(
    private val fragment: UnicornBaseEnrollmentFragment,
    private val onConfirmAction: (() -> Unit)?,
    private val onCancelAction: (() -> Unit)?
) : ConfirmationDialogFragment.OkCancelListener {

    override fun onConfirm(dialog: DialogInterface?) {
        dialog?.dismiss()
        onConfirmAction?.invoke()
    }

    override fun onCancel2(dialog: DialogInterface?) {
        dialog?.dismiss()
        // invoke returns Unit, which is never null, so the fallback runs only when onCancelAction
        // itself is null.
        onCancelAction?.invoke() ?: fragment.navigateToCameraTypeList()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
}
