package com.caldeto.tc2.ellefen.watchlive.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

/**
 * Buttons of the microphone dialog of the live view: "Go to settings" opens this app's settings
 * screen, where the microphone permission can be granted; "No" only closes the dialog.
 */
class GoToSettingsListener(private val fragment: WatchLiveFragment) : ConfirmationDialogFragment.OkCancelListener {

    override fun onConfirm(dialog: DialogInterface) {
        dialog.dismiss()
        fragment.activity?.let { UIUtils.openAppSettings(it) }
    }

    override fun onCancel2(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0
}
