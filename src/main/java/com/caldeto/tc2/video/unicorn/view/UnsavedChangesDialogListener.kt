/*
 * Handles the two buttons of a confirmation dialog for the motion-area fragment: confirm closes
 * the dialog and finishes the fragment's activity, while cancel only closes the dialog.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import app.unicorn.ui.MotionAdjustAreasFragment

class UnsavedChangesDialogListener(
    private val fragment: MotionAdjustAreasFragment
) : ConfirmationDialogFragment.OkCancelListener {

    override fun onConfirm(dialog: DialogInterface) {
        dialog.dismiss()
        // Throws if the fragment is no longer attached to an activity.
        fragment.requireActivity().finish()
    }

    override fun onCancel2(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No state to write.
    }

}
