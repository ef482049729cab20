package com.caldeto.tc2.video.unicorn.view

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

/**
 * Answers the delete camera dialog of the settings screen. Confirming unregisters the camera: the
 * progress is shown and the presenter sends the removal of the device; cancelling only closes
 * the dialog. Parcelable listener with no state; the fragment is not written to the parcel.
 */
class DeleteCameraDialogListener(
    private val fragment: CameraSettingsBaseFragment,
    private val dialogFragment: ConfirmationDialogFragment
) : ConfirmationDialogFragment.OkCancelListener {

    override fun onConfirm(dialog: DialogInterface) {
        dialogFragment.dismiss()
        fragment.showProgress(fragment.getString(R.string.unregistering_your_camera))
        fragment.settingsPresenter?.sendSettingUpdate(fragment.unicornDevice?.getBitrate() ?: -1)
    }

    override fun onCancel2(dialog: DialogInterface) {
        dialogFragment.dismiss()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No state to write.
    }
}
