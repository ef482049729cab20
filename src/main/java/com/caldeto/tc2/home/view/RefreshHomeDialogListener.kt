/*
 * Confirming the dialog reloads the home screen through the given fragment's refreshHomeData,
 * which shows progress and sends a NameRequest; cancelling only dismisses. The fragment reference
 * is held directly, while writeToParcel writes nothing.
 */
package com.caldeto.tc2.home.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

/**
 * Dialog listener that refreshes the home data on confirm.
 */
internal class RefreshHomeDialogListener(private val fragment: HomeFragment) : ConfirmationDialogFragment.OkCancelListener {
    override fun onConfirm(dialogInterface: DialogInterface) {
        fragment.refreshHomeData()
    }

    override fun onCancel2(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {}
}
