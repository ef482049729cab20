package com.caldeto.tc2.video.unicorn.cliplist.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

/**
 * Answers the "permanently delete clips" dialog of the clips screen: Delete removes the selected
 * clips (UnicornVideoClipsFragment.deleteSelectedClips), Cancel only closes the dialog. Parcelable
 * with no state; the fragment is not written to the parcel.
 */
class DeleteClipsListener(private val fragment: UnicornVideoClipsFragment) :
    ConfirmationDialogFragment.OkCancelListener {

    override fun onConfirm(dialog: DialogInterface) {
        dialog.dismiss()
        fragment.deleteSelectedClips()
    }

    override fun onCancel2(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
}
