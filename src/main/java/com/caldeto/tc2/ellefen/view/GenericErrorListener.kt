/*
 * Handles an error dialog for the set-up fragment: confirming dismisses the dialog and finishes
 * the fragment's host activity, and cancelling does nothing.
 */
package com.caldeto.tc2.ellefen.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

class GenericErrorListener(fragment: SkybellGen5NewStartSetupFragment) :
    ConfirmationDialogFragment.OkCancelListener {
    private val fragment: SkybellGen5NewStartSetupFragment

    init {
        this.fragment = fragment
    }

    override fun onConfirm(dialog: DialogInterface) {
        dialog.dismiss()
        fragment.getActivity()
        // The safe call means that a fragment already detached from its activity finishes nothing.
        fragment.getActivity()?.finish()
    }

    override fun onCancel2(dialog: DialogInterface) {
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
}
