/*
 * Dialog listener that, on confirm, dismisses the dialog and also finishes the host activity when
 * finishActivity is true; cancel does nothing.
 */
package com.caldeto.tc2.mfa.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import mfasetup.EnableMfaFragment

class FinishActivityListener(
    private val finishActivity: Boolean,
    private val fragment: EnableMfaFragment,
) : ConfirmationDialogFragment.OkCancelListener {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun onConfirm(dialog: DialogInterface?) {

        dialog?.dismiss()
        // The cast needs the fragment to be attached to an MfaActivity when confirm is pressed.
        if (finishActivity) {
            (fragment.activity as MfaActivity).finish()
        }
    }

    override fun onCancel2(dialog: DialogInterface?) {
    }


}
