/*
 * Dialog listener whose confirm action sends the list fragment back through its goBack and whose
 * cancel action only dismisses the dialog; its Parcelable methods write nothing.
 */
package com.caldeto.tc2.wifisetup.presentation.discovery

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import app.setup.HybridPanelListFragment

class NoDevicesFoundRetryListener(private val listFragment: HybridPanelListFragment) : ConfirmationDialogFragment.OkCancelListener {
    override fun onConfirm(dialog: DialogInterface) {

        listFragment.goBack()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun onCancel2(dialog: DialogInterface) {

        dialog.dismiss()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
