package com.caldeto.tc2.core.webview.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

/**
 * The page-load error dialog's listener: the dialog only informs, so both buttons just close it.
 */
class WebViewFragment1 : ConfirmationDialogFragment.OkCancelListener {
    override fun onConfirm(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onCancel2(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
